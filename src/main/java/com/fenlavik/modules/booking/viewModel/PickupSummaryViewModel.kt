/*
 * Loads the detailed pickup summary for one booking via apiService.getPickupSummaryDetailData and
 * publishes it through pickupDetailData. getPickupSummaryData posts the loading flag true and runs
 * the call on RestClient's subscribe scheduler. On the main thread it either stores the
 * PickupSummaryApprovedData body or parses the error body into errorResponse. Loading is posted
 * false after either branch and in the throwable handler.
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
import com.fenlavik.modules.booking.model.PickupSummaryApprovedData
import com.fenlavik.retrofit.ApiService
import com.fenlavik.retrofit.RestClient
import com.fenlavik.utils.CommonUtils
import io.reactivex.disposables.CompositeDisposable
import retrofit2.Response

@Keep
class PickupSummaryViewModel(apiService: ApiService) : CoreViewModel(apiService) {
    private var compositeDisposable = CompositeDisposable()
    private var pickupApprovedLiveData = MutableLiveData<PickupSummaryApprovedData>()

    init {
        isLoading().value = false
    }

    fun getPickupSummaryData(
        userData: UserData, versionCode: Int?, fcm_token: String?,
        bookingId: String
    ) {
        // Posted, so the raise reaches observers on a later main-thread pass; versionCode must be
        // non-null because the !! below throws NullPointerException.
        isLoading().postValue(true)
        compositeDisposable.add(
            apiService.getPickupSummaryDetailData(
                userData.data.customerID, userData.data.accessToken,
                fcm_token, versionCode!!,
                CommonUtils.getOSVersion(), bookingId
            )
                .subscribeOn(RestClient.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response: Response<PickupSummaryApprovedData>? ->
                        val responseBody = response?.body()
                        // Retrofit gives a null body for a non-successful status, and because the
                        // whole Response is emitted, HTTP errors arrive here rather than in the
                        // throwable lambda.
                        if (responseBody == null) {
                            errorResponse.value = Gson().fromJson(
                                response?.errorBody()?.charStream()
                            , ErrorResponse::class.java)
                        } else {
                            pickupApprovedLiveData.value = responseBody
                        }
                        isLoading().postValue(false)
                    }) { t: Throwable? ->
                    throwableLiveDate.postValue(t)
                    isLoading().postValue(false)
                }
        )
    }

    val pickupDetailData: LiveData<PickupSummaryApprovedData>
        get() = pickupApprovedLiveData
}
