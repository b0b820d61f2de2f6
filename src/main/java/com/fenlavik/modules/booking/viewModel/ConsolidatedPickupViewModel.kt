/*
 * Requests consolidated pickup data for one booking and passes the outcome to observers through
 * LiveData. The four-argument getConsolidatedPickupData runs the API call on RestClient's
 * subscribe scheduler and switches to the Android main thread. There it either stores the parsed
 * body in consolidatedPickupLiveData or parses the error body into errorResponse. The no-argument
 * overload hands out that LiveData as read-only, and every request's subscription is collected in
 * compositeDisposable.
 */
package com.fenlavik.modules.booking.viewModel

import io.reactivex.android.schedulers.AndroidSchedulers

import androidx.annotation.Keep
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.fenlavik.core.base.CoreViewModel
import com.fenlavik.core.model.ErrorResponse
import com.fenlavik.core.model.userdata.UserData
import com.fenlavik.modules.booking.model.BaseConsolidatedData
import com.fenlavik.retrofit.ApiService
import com.fenlavik.retrofit.RestClient
import com.fenlavik.utils.CommonUtils
import io.reactivex.disposables.CompositeDisposable
import retrofit2.Response

@Keep
class ConsolidatedPickupViewModel(apiService: ApiService) : CoreViewModel(apiService) {
    private var compositeDisposable = CompositeDisposable()
    private var consolidatedPickupLiveData = MutableLiveData<BaseConsolidatedData>()

    init {
        isLoading().value = false
    }

    fun getConsolidatedPickupData(
        userData: UserData,
        versionCode: Int?,
        fcm_token: String?,
        bookingId: String
    ) {
        // The customer ID and access token are read from userData.data, and versionCode must be
        // non-null because the !! throws NullPointerException before any request is made.
        compositeDisposable.add(
            apiService.getConsolidatedPickupData(
                userData.data.customerID,
                userData.data.accessToken,
                fcm_token,
                versionCode!!,
                CommonUtils.getOSVersion(),
                bookingId
            )
                .subscribeOn(RestClient.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response: Response<BaseConsolidatedData>? ->
                        val responseBody = response?.body()
                        // Retrofit's body() is null for a non-successful status, and because the
                        // stream emits the whole Response, HTTP error statuses land here rather
                        // than in the throwable lambda.
                        if (responseBody == null) {
                            errorResponse.value = Gson().fromJson(
                                response?.errorBody()
                                    ?.charStream(), ErrorResponse::class.java
                            )
                        } else {
                            consolidatedPickupLiveData.value = responseBody
                        }
                    }) { t: Throwable? ->
                    throwableLiveDate.postValue(t)
                    isLoading().postValue(false)
                }
        )
    }

    fun getConsolidatedPickupData(): LiveData<BaseConsolidatedData> {
        return consolidatedPickupLiveData
    }
}
