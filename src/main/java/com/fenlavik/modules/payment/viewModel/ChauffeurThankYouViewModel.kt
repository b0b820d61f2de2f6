/*
 * Fetches one chauffeur booking's details and publishes the response's data to
 * mChauffeurBookingDetailData, or the failure to apiError, with the loading flag raised before the
 * call and lowered in each callback. Subscriptions go into a nullable CompositeDisposable, and
 * reset disposes it, which cancels any request it still holds.
 */
package com.fenlavik.modules.payment.viewModel

import androidx.lifecycle.MutableLiveData

import com.fenlavik.core.base.CoreViewModel
import com.fenlavik.core.model.userdata.UserData
import com.fenlavik.modules.home.model.ChauffeurBookingDetailData
import com.fenlavik.retrofit.ApiService
import com.fenlavik.retrofit.RestClient

import io.reactivex.android.schedulers.AndroidSchedulers

import io.reactivex.disposables.CompositeDisposable

class ChauffeurThankYouViewModel(apiService: ApiService) : CoreViewModel(apiService) {

    val apiError = MutableLiveData<Throwable>()

    val mChauffeurBookingDetailData = MutableLiveData<ChauffeurBookingDetailData>()

    /**
     * Composite Disposable Instance
     */
    private var compositeDisposable: CompositeDisposable? = CompositeDisposable()


    /**
     * unSubscribeFromObservable used for unsubscribing all apis
     */
    private fun unSubscribeFromObservable() {
        compositeDisposable?.apply {
            // Disposing cancels every subscription the container holds; the isDisposed check skips
            // a second dispose.
            if (!compositeDisposable!!.isDisposed)
                compositeDisposable!!.dispose()
        }
    }


    /**
     * bookingID may be null and is forwarded as is; the access token and customer ID come from
     * userData.data.
     */
    fun getChauffeurBookingDetail(userData: UserData, bookingID: String?) {
        isLoading().setValue(true)
        // The request is subscribed even after reset; it is only tracked while the container exists
        val disposable = RestClient.getStCoreApiService()
            .getChauffeurBookingDetail(
                bookingID,
                userData.data.accessToken,
                userData.data.customerID
            )
            .subscribeOn(RestClient.subscribeScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    isLoading().setValue(false)
                    // Only the response's data field is published, and the wrapper object is
                    // discarded.
                    mChauffeurBookingDetailData.postValue(response.data)
                },
                { throwable ->
                    isLoading().setValue(false)
                    apiError.postValue(throwable)
                }
            )
        compositeDisposable?.add(disposable)
    }

    fun reset() {
        unSubscribeFromObservable()
        // Calling reset again is harmless, because the null container makes
        // unSubscribeFromObservable skip its body.
        compositeDisposable = null
    }
}
