/*
 * Sends the Amazon Pay account-link request for a user and trip, and reports the result through
 * LiveData. The parsed payment methods go to a private holder that callers read with
 * getAmazonpayPaymentMethodData, failures go to apiError, and the loading flag is raised before
 * the call and lowered in each callback. The request runs on RestClient's subscribe scheduler, its
 * callbacks run on the main thread, and each subscription is added to compositeDisposable.
 */
package com.fenlavik.modules.payment.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.fenlavik.core.base.CoreViewModel
import com.fenlavik.core.model.userdata.UserData
import com.fenlavik.modules.payment.model.PaymentMethodsData
import com.fenlavik.retrofit.ApiService
import com.fenlavik.retrofit.RestClient

import io.reactivex.android.schedulers.AndroidSchedulers

import io.reactivex.disposables.CompositeDisposable

class AmazonPayNewViewModel(apiService: ApiService) : CoreViewModel(apiService) {

    val apiError = MutableLiveData<Throwable>()

    private var compositeDisposable = CompositeDisposable()

    private var paymentMethodsLiveData = MutableLiveData<PaymentMethodsData>()

    private fun setApiErrorLiveData(e: Throwable) {
        apiError.postValue(e)
    }

    fun amazonPayLinkAccount(
        user: UserData, selectedPaymentType: String?, tripId: String?,
        tripType: String?, couponCode: String?, city: String?,
        totalAmount: Double
    ) {
        // Raised before subscribing, so the loading indicator shows even if the request fails at
        // once; each callback lowers it again.
        isLoading().setValue(true)
        // Calls RestClient's service, not the apiService passed to the constructor; every argument
        // but the constant comes straight from the parameters or userData.
        compositeDisposable.add(
            RestClient.getApiService().amazonPayLinkAccount(
                user.data.accessToken,
                user.data.customerID,
                selectedPaymentType,
                tripId,
                couponCode,
                city,
                tripType,
                1,
                totalAmount
            )
                .subscribeOn(RestClient.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { paymentMethodsData ->
                        try {
                            isLoading().setValue(false)
                            // postValue delivers to observers later on the main thread, so they
                            // see loading cleared before the payment methods arrive.
                            paymentMethodsLiveData.postValue(paymentMethodsData)
                        } catch (exception: Exception) {
                            exception.printStackTrace()
                        }
                    },
                    { throwable ->
                        isLoading().setValue(false)
                        setApiErrorLiveData(throwable)
                    }
                )
        )

    }

    fun getAmazonpayPaymentMethodData(): LiveData<PaymentMethodsData> {
        return paymentMethodsLiveData
    }
}
