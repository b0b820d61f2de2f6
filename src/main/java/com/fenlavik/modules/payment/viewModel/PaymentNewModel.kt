/*
 * Loads the payment methods for a trip and checks a VPA through apiService, and holds the wallets
 * that callers select or link. Both requests follow one path: raise loading, run on RestClient's
 * scheduler, and observe on the main thread. They then post a present body to their own LiveData,
 * or parse the error body into an ErrorResponse for errorResponse, send failures without a
 * response to throwableLiveDate, and clear loading. The wallet holders only relay values between
 * callers, and all subscriptions collect in the public compositeDisposable.
 */
package com.fenlavik.modules.payment.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.fenlavik.core.base.CoreViewModel
import com.fenlavik.core.model.ErrorResponse
import com.fenlavik.modules.payment.model.PaymentMethodData
import com.fenlavik.modules.payment.model.VPAResponse
import com.fenlavik.modules.payment.model.Wallet
import com.fenlavik.retrofit.ApiService
import com.fenlavik.retrofit.RestClient
import com.fenlavik.utils.CommonUtils

import io.reactivex.android.schedulers.AndroidSchedulers

import io.reactivex.disposables.CompositeDisposable

class PaymentNewModel(apiService: ApiService) : CoreViewModel(apiService) {

    var compositeDisposable = CompositeDisposable()
    private var paymentData = MutableLiveData<PaymentMethodData>()
    private var vpaResponse = MutableLiveData<VPAResponse>()
    private var selectWalletLiveData = MutableLiveData<Wallet>()
    private var linkWalletLiveData = MutableLiveData<Wallet>()


    fun getPaymentMethods(
        userId: String, accessToken: String, serviceCityId: String, totalAmount: Double, tripId: Int,
        tripType: Int
    ) {
        isLoading().setValue(true)
        // Adds the "android" platform string and the device OS version to the caller's values;
        // tripType is passed before totalAmount and tripId, which differs from the parameter
        // order.
        val subscription = apiService.getPaymentMethods(
            userId, accessToken, serviceCityId,
            tripType, totalAmount, tripId, "android", CommonUtils.getOSVersion()
        )
            .subscribeOn(RestClient.subscribeScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(

                {

                    // Retrofit delivers non-2xx responses here rather than to onError, so a
                    // missing body means a server error. For example, a 404 with a JSON error body
                    // becomes an ErrorResponse whose errorCode is 404.
                    if (it != null && it.body() != null)
                        paymentData.postValue(it.body())
                    else {
                        val gson = Gson()
                        val response = gson.fromJson(it?.errorBody()?.charStream(), ErrorResponse::class.java)
                        response.errorCode = it?.code()
                        errorResponse.postValue(response)
                    }
                    // Cleared after either branch, so loading ends whether the body or the error
                    // body was handled.
                    isLoading().setValue(false)
                },

                {
                    // Reached only when no HTTP response was produced, such as on a network
                    // failure.
                    throwableLiveDate.setValue(it)
                    isLoading().setValue(false)
                }
            )
        compositeDisposable.add(subscription)
    }

    fun validateVPA(vpa: String) {
        isLoading().setValue(true)
        val subscription = apiService.verifyVPA(vpa)
            .subscribeOn(RestClient.subscribeScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    if (it != null && it.body() != null)
                        // Same body-or-error-body split as getPaymentMethods, applied to the VPA
                        // check.
                        vpaResponse.postValue(it.body())
                    else {
                        val gson = Gson()
                        val response = gson.fromJson(it?.errorBody()?.charStream(), ErrorResponse::class.java)
                        response.errorCode = it?.code()
                        errorResponse.postValue(response)
                    }
                    isLoading().setValue(false)
                },

                {
                    throwableLiveDate.setValue(it)
                    isLoading().setValue(false)
                }
            )
        compositeDisposable.add(subscription)
    }


    fun getPaymentData(): LiveData<PaymentMethodData> {
        return paymentData
    }


    fun getVPAResponse(): LiveData<VPAResponse> {
        return vpaResponse
    }

    fun resetVPAResponse() {
        // Posting null clears the held result, so observers that re-attach do not get the previous
        // check replayed; they must handle a null value.
        vpaResponse.postValue(null)
    }

    fun getSelectWallet(): LiveData<Wallet> {
        return selectWalletLiveData
    }

    fun getLinkWallet(): LiveData<Wallet> {
        return linkWalletLiveData
    }


    /**
     * postValue may be called from any thread; observers get the value later on the main thread,
     * and quick successive calls may merge into the last one.
     */
    fun setSelectWallet(wallet: Wallet) {
        selectWalletLiveData.postValue(wallet)
    }

    fun setLinkWallet(wallet: Wallet) {
        linkWalletLiveData.postValue(wallet)
    }


}
