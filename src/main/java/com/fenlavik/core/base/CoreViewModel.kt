/*
 * Base ViewModel holding one ApiService and MutableLiveData holders that subclasses and their
 * screens share: a loading flag, a thrown error, an error response, screen width and height, a
 * start and end date, and a car model. The init block creates each holder unset and gives only the
 * loading flag a value.
 */
package com.fenlavik.core.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fenlavik.core.model.ErrorResponse
import com.fenlavik.modules.home.model.availableCars.CarModel
import com.fenlavik.retrofit.ApiService
import java.util.Date

open class CoreViewModel(var apiService: ApiService):ViewModel(){
    var isLoading: MutableLiveData<Boolean> = MutableLiveData()
    var throwableLiveDate: MutableLiveData<Throwable> = MutableLiveData()
    var screenWidht: MutableLiveData<Int>
    var screenHeight: MutableLiveData<Int>
    var errorResponse: MutableLiveData<ErrorResponse>
    var startDate: MutableLiveData<Date>
    var endDate: MutableLiveData<Date>
    var carModel: MutableLiveData<CarModel>



    init {
        screenWidht= MutableLiveData()
        screenHeight= MutableLiveData()
        errorResponse= MutableLiveData()
        startDate= MutableLiveData()
        endDate= MutableLiveData()
        carModel= MutableLiveData()
        // Starting at false means an observer of the loading flag gets a value at once instead of
        // waiting for the first request.
        isLoading.value = false
    }

    fun getIsLoading(): MutableLiveData<Boolean> {
        return isLoading
    }

    /** Function form of isLoading, which some callers use. */
    @JvmName("isLoadingLiveData")
    fun isLoading(): MutableLiveData<Boolean> = isLoading

    /** Function form of apiService, which some callers use. */
    @JvmName("apiServiceFunction")
    fun getApiService(): ApiService = apiService
}
