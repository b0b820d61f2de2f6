/*
 * Handles pickup approval for one booking through two calls. getPickupApprovalData fetches the
 * summary via apiService.getPickupSummaryData into pickupLiveData, and approvePickup submits the
 * approval and keeps the JSONObject reply in approveResponseLiveData. Each call runs on
 * RestClient's subscribe scheduler and is observed on the main thread, where a null body sends the
 * parsed error body to errorResponse and a thrown error goes to throwableLiveDate. Screens observe
 * through pickupData and approveResponse, and all subscriptions share compositeDisposable.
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
import com.fenlavik.modules.booking.model.ApprovalDataResponse
import com.fenlavik.retrofit.ApiService
import com.fenlavik.retrofit.RestClient
import com.fenlavik.utils.CommonUtils
import io.reactivex.disposables.CompositeDisposable
import retrofit2.Response
import org.json.JSONObject

@Keep
class PickupApprovalViewModel(apiService: ApiService) : CoreViewModel(apiService) {
    private var compositeDisposable = CompositeDisposable()
    private var pickupLiveData = MutableLiveData<ApprovalDataResponse>()
    /**
     * Receives the raw JSONObject reply of approvePickup, which is not mapped to a model class
     * here.
     */
    private var approveResponseLiveData = MutableLiveData<JSONObject>()

    init {
        isLoading().value = false
    }

    fun approvePickup(
        userData: UserData, versionCode: Int?, fcm_token: String?,
        bookingId: String
    ) {
        // The customer ID and access token come from userData.data, and versionCode!! throws
        // NullPointerException on null before the request is built.
        compositeDisposable.add(
            apiService.approvePickup(
                userData.data.customerID, userData.data.accessToken,
                fcm_token, versionCode!!,
                CommonUtils.getOSVersion(), bookingId
            )
                .subscribeOn(RestClient.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response: Response<JSONObject>? ->
                        val responseBody = response?.body()
                        // Retrofit returns a null body for a non-successful status, and since the
                        // stream emits the Response itself, such statuses reach this branch
                        // instead of the throwable lambda.
                        if (responseBody == null) {
                            errorResponse.value = Gson().fromJson(
                                response?.errorBody()?.charStream(),
                                ErrorResponse::class.java
                            )
                        } else {
                            approveResponseLiveData.value = responseBody
                        }
                    }) { t: Throwable? ->
                    throwableLiveDate.postValue(t)
                    isLoading().postValue(false)
                }
        )
    }

    fun getPickupApprovalData(
        userData: UserData, versionCode: Int?, fcm_token: String?,
        bookingId: String
    ) {
        // The summary comes from apiService.getPickupSummaryData and uses the same
        // ApprovalDataResponse type as the delivery approval screen.
        compositeDisposable.add(
            apiService.getPickupSummaryData(
                userData.data.customerID, userData.data.accessToken,
                fcm_token, versionCode!!,
                CommonUtils.getOSVersion(), bookingId
            )
                .subscribeOn(RestClient.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response: Response<ApprovalDataResponse>? ->
                        val responseBody = response?.body()
                        if (responseBody == null) {
                            errorResponse.value = Gson().fromJson(
                                response?.errorBody()?.charStream(),
                                ErrorResponse::class.java
                            )
                        } else pickupLiveData.value = responseBody
                    }) { t: Throwable? ->
                    throwableLiveDate.postValue(t)
                    isLoading().postValue(false)
                }
        )
    }

    /**
     * Read-only views of the two backing fields, so observers cannot write results back.
     */
    val pickupData: LiveData<ApprovalDataResponse>
        get() = pickupLiveData

    val approveResponse: LiveData<JSONObject>
        get() = approveResponseLiveData
}
