/*
 * Drives two calls for one booking. getDeliveryApprovalData loads the delivery summary through
 * apiService.getDeliverySummaryData into deliveryLiveData, and approveDelivery sends the approval
 * and stores the returned JSONObject in approveResponseLiveData. Both build the same chain: the
 * request runs on RestClient's subscribe scheduler and is observed on the main thread, an empty
 * body goes to errorResponse and a thrown error goes to throwableLiveDate. The screen reads
 * results through the deliveryData and approveResponse properties, and each subscription is kept
 * in the one compositeDisposable.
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
class DeliveryApprovalViewModel(apiService: ApiService) : CoreViewModel(apiService) {
    private var compositeDisposable = CompositeDisposable()
    /**
     * Holds the summary loaded by getDeliveryApprovalData; only this class writes it, and
     * observers reach it through deliveryData.
     */
    private var deliveryLiveData = MutableLiveData<ApprovalDataResponse>()
    private var approveResponseLiveData = MutableLiveData<JSONObject>()

    init {
        isLoading().value = false
    }

    /**
     * Sends the approval for bookingId, and a null versionCode throws NullPointerException at the
     * !! before any request starts. The two request methods share no state here besides the
     * disposable container, so they can be called in either order.
     */
    fun approveDelivery(
        userData: UserData, versionCode: Int?, fcm_token: String?,
        bookingId: String
    ) {
        compositeDisposable.add(
            apiService.approveDelivery(
                userData.data.customerID, userData.data.accessToken,
                fcm_token, versionCode!!,
                CommonUtils.getOSVersion(), bookingId
            )
                .subscribeOn(RestClient.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response: Response<JSONObject>? ->
                        val responseBody = response?.body()
                        // A null body, which Retrofit gives for a non-successful status, causes
                        // the error body to be parsed into errorResponse, so HTTP failures come
                        // here and not to the throwable lambda.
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

    fun getDeliveryApprovalData(
        userData: UserData, versionCode: Int?, fcm_token: String?,
        bookingId: String
    ) {
        compositeDisposable.add(
            apiService.getDeliverySummaryData(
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
                                response?.errorBody()
                                    ?.charStream(),
                                ErrorResponse::class.java
                            )
                        } else {
                            // Set directly rather than posted, which is allowed because observeOn
                            // puts this callback on the main thread.
                            deliveryLiveData.value = responseBody
                        }
                    }) { t: Throwable? ->
                    throwableLiveDate.postValue(t)
                    isLoading().postValue(false)
                }
        )
    }

    /**
     * Read-only views of the two MutableLiveData fields, so callers can observe them but not set
     * them.
     */
    val deliveryData: LiveData<ApprovalDataResponse>
        get() = deliveryLiveData

    val approveResponse: LiveData<JSONObject>
        get() = approveResponseLiveData
}
