/*
 * Runs the wallet-link network calls for the payment screens: sending an OTP, validating it, and
 * reporting the add-money result. Each call sets the loading flag, subscribes on RestClient's
 * scheduler and observes on the main thread. It then publishes its outcome through one of the
 * LiveData fields, and sends failures to apiError. Every subscription goes into one
 * CompositeDisposable, so reset cancels them all at once.
 */
package com.fenlavik.modules.payment.viewModel

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.fenlavik.core.base.CoreViewModel
import com.fenlavik.core.model.userdata.UserData
import com.fenlavik.modules.payment.model.PaymentMethodsData
import com.fenlavik.retrofit.ApiService
import com.fenlavik.retrofit.RestClient
import com.fenlavik.utils.CommonUtils
import com.fenlavik.utils.LoadingBox
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import org.json.JSONException
import org.json.JSONObject

/**
 * Requests are collected in CompositeDisposable so they can be cleared together in reset.
 */
class WalletLinkViewModel(apiService: ApiService) : CoreViewModel(apiService) {
    /**
     * Nullable so that reset can drop it. Afterwards, each request method's `!!` add throws, so no
     * request may be started on this instance after reset.
     */
    private var compositeDisposable: CompositeDisposable? = CompositeDisposable()

    private fun unSubscribeFromObservable() {
        if (compositeDisposable != null) {
            if (!compositeDisposable!!.isDisposed) {
                // A disposed CompositeDisposable also disposes anything added to it later, so
                // reset makes it unusable for further requests.
                compositeDisposable!!.dispose()
            }
        }
    }
    fun reset() {
        unSubscribeFromObservable()
        compositeDisposable = null
    }
    /**
     * Keeps the last state returned by sentWalletLinkOtp; the same value is posted to
     * paytmLinkStateLiveData.
     */
    var paytmLinkState: String?=null
    val paytmLinkStateLiveData: MutableLiveData<String> = MutableLiveData()
    val paymentMethodsLiveData: MutableLiveData<PaymentMethodsData> = MutableLiveData()
    val addMoneyErrorLiveData: MutableLiveData<String> = MutableLiveData()
    val bookingIdLiveData: MutableLiveData<String> = MutableLiveData()
    val apiError = MutableLiveData<Throwable>()

    private fun setApiErrorLiveData(throwable: Throwable) {
        // postValue delivers the throwable to observers asynchronously on the main thread.
        apiError.postValue(throwable)
    }

    fun sentWalletLinkOtp(userData: UserData, phoneNumber: String) {
        // Setting value directly requires the main thread, so these request methods must be called
        // from it.
        isLoading().value = true
        val subscribe =
            getApiService().sendPaytmLinkOtp(
                userData.data.customerID,
                userData.data.accessToken,
                userData.data.email,
                phoneNumber
            )
                .subscribeOn(RestClient.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ res ->
                    try {
                        LoadingBox.dismissLoadingDialog()
                        // A response without a "data" object throws JSONException, which is caught
                        // and printed; nothing is posted in that case, and a missing "state" key
                        // also posts nothing.
                        val responseData = JSONObject(res.string()).getJSONObject("data")
                        if (responseData.has("state")) {
                            paytmLinkState=responseData.getString("state")
                            paytmLinkStateLiveData.postValue(paytmLinkState)
                        }
                    } catch (ex: JSONException) {
                        ex.printStackTrace()
                    }
                }) {
                    isLoading().value = false
                    setApiErrorLiveData(it)
                }
        compositeDisposable!!.add(subscribe)
    }

    fun validateWalletLinkOtp(
        userData: UserData,
        mobileOtp: String?,
        mobileNumber: String?,
        state: String?,
        bookingId: Double
    ) {
        isLoading().value = true
        val subscribe =
            RestClient.getApiService().validatePaytmLinkOtp(userData.data.accessToken,
                mobileNumber, mobileOtp, userData.data.customerID, state, 1, bookingId
            )
                .subscribeOn(RestClient.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ res ->
                    try {
                        LoadingBox.dismissLoadingDialog()
                        // Posts the response object as received, with no parsing.
                        paymentMethodsLiveData.postValue(res)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }) {
                    isLoading().value = false
                    setApiErrorLiveData(it)
                }
        compositeDisposable!!.add(subscribe)
    }

    fun paytmAddMoneyCallback(
        userData: UserData,
        paytmWalleAccessToken: String,
        queryUpdatePaytmTransactionStatus: Bundle?,
        RequestType: String?,
        WalletAmount: Double
    )
    {
        isLoading().value = true
        // The bundle is turned into a map and sent with the other fields as the request's final
        // argument.
        val stringObjectHashMap = CommonUtils.bundleToMap(queryUpdatePaytmTransactionStatus)
        val subscribe =
            RestClient.getApiService().paytmAddMoneyCallback(
                userData.data.accessToken,
                userData.data.customerID,
                paytmWalleAccessToken,
                userData.data.phoneNumber,
                RequestType,
                "127.0.0.1",
                WalletAmount,
                "WAP",
                stringObjectHashMap
            )
                .subscribeOn(RestClient.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ res ->
                    try {
                        isLoading().value = false
                        val responseObject = JSONObject(res.string())
                        // Only the presence of both keys is checked. For example, {"status":…,
                        // "bookingIDForCustomer":"B12"} posts "B12", while a body lacking either
                        // key posts an empty string to addMoneyErrorLiveData.
                        if (responseObject.has("status")
                            && (responseObject.has("bookingIDForCustomer"))
                        ) {
                            bookingIdLiveData.postValue(responseObject.getString("bookingIDForCustomer"))
                        } else {
                            addMoneyErrorLiveData.postValue("")
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        // A parse failure is reported the same way as a missing key, with an empty
                        // error string.
                        addMoneyErrorLiveData.postValue("")
                    }
                }) {
                    // Network or HTTP errors go to apiError instead of addMoneyErrorLiveData, so
                    // observers must watch both.
                    isLoading().value = false
                    setApiErrorLiveData(it)
                }
        compositeDisposable!!.add(subscribe)
    }

}
