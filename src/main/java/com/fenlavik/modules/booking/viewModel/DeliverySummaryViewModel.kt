/*
 * Loads the delivery summary for one booking via apiService.deliveryInfo and publishes it through
 * deliverySummaryLiveData. getDeliverySummaryData raises the loading flag and runs the request on
 * RestClient's subscribe scheduler. On the main thread it stores the body or parses the error body
 * into errorResponse, and it lowers the flag on both the success and error paths.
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
import com.fenlavik.modules.booking.model.SummaryDataResponse
import com.fenlavik.retrofit.ApiService
import com.fenlavik.retrofit.RestClient
import com.fenlavik.utils.CommonUtils
import io.reactivex.disposables.CompositeDisposable
import retrofit2.Response

@Keep
class DeliverySummaryViewModel(apiService: ApiService) : CoreViewModel(apiService) {
    private var compositeDisposable = CompositeDisposable()
    private var summaryResponseLiveData = MutableLiveData<SummaryDataResponse>()

    init {
        isLoading().value = false
    }

    fun getDeliverySummaryData(
        userData: UserData, versionCode: Int?, fcm_token: String?,
        bookingId: String
    ) {
        // Posted rather than set, so it works from any thread; the change reaches observers on a
        // later main-thread pass.
        isLoading().postValue(true)
        compositeDisposable.add(
            apiService.deliveryInfo(
                userData.data.customerID, userData.data.accessToken,
                fcm_token, versionCode!!, CommonUtils.getOSVersion(),
                bookingId
            )
                .subscribeOn(RestClient.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response: Response<SummaryDataResponse>? ->
                        val responseBody = response?.body()
                        if (responseBody == null) {
                            errorResponse.value = Gson().fromJson(
                                response?.errorBody()?.charStream(),
                                ErrorResponse::class.java
                            )
                        } else summaryResponseLiveData.value = responseBody
                        // Runs after either branch, so both a body and an error body end the
                        // loading state. The data is set at once while this flag is only posted,
                        // so observers see the summary first.
                        isLoading().postValue(false)
                    }) { t: Throwable? ->
                    throwableLiveDate.postValue(t)
                    isLoading().postValue(false)
                }
        )
    }

    val deliverySummaryLiveData: LiveData<SummaryDataResponse>
        get() = summaryResponseLiveData
}
