/*
 * Loads a customer's credit data and logs the customer out through the API, publishing each result
 * on its own LiveData for the screen to observe. Each request runs on RestClient's scheduler and
 * delivers on the main thread. The inherited isLoading flag is set while a request runs and
 * cleared on success or failure. Failures go to the inherited throwableLiveDate, and every
 * subscription is added to compositeDisposable.
 */
package com.fenlavik.modules.account.viewModel

import io.reactivex.android.schedulers.AndroidSchedulers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fenlavik.core.base.CoreViewModel
import com.fenlavik.modules.account.model.RevvCreditData
import com.fenlavik.retrofit.ApiService
import com.fenlavik.retrofit.RestClient
import io.reactivex.disposables.CompositeDisposable
import okhttp3.ResponseBody

class AccountViewModel(apiService: ApiService) : CoreViewModel(apiService) {
    var compositeDisposable = CompositeDisposable()
    private val revvCreditData = MutableLiveData<RevvCreditData>()
    private val logout = MutableLiveData<String>()

    init {
        // postValue delivers later on the main thread, so an observer can see an empty string
        // first and only then a real logout reply.
        logout.postValue("")
    }

    fun getRevvCredit(customerId: String?, accessToken: String?) {
        // A null id or token skips the request with no loading change and no error, so observers
        // get no reply at all.
        if ((customerId != null) && (accessToken != null)) {
            isLoading.setValue(true)
            val getRevvCreditDisposable = getApiService().getUsersRevvCreditsData(customerId, accessToken)
                    .subscribeOn(RestClient.subscribeScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ revvCreditResponse: RevvCreditData? ->
                        revvCreditData.postValue(revvCreditResponse)
                        isLoading.setValue(false)
                    }) { throwable: Throwable? ->
                        throwableLiveDate.setValue(throwable)
                        isLoading.setValue(false)
                    }
            compositeDisposable.add(getRevvCreditDisposable)
        }
    }

    fun customerLogout(customerId: String?, accessToken: String?) {
        if ((customerId != null) && (accessToken != null)) {
            isLoading.setValue(true)
            val logoutCustomerDisposable = getApiService().customerLogout(customerId, accessToken)
                    .subscribeOn(RestClient.subscribeScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ responseBody: ResponseBody ->
                        logout.postValue(responseBody.string())
                        isLoading.setValue(false)
                    }) { throwable: Throwable? ->
                        throwableLiveDate.setValue(throwable)
                        isLoading.setValue(false)
                    }
            compositeDisposable.add(logoutCustomerDisposable)
        }
    }

    /**
     * Callers get only the read-only view, so only this class can post logout results.
     */
    fun observeCustomerLogout(): LiveData<String> {
        return logout
    }

    fun observeRevvCredit(): LiveData<RevvCreditData> {
        return revvCreditData
    }
}
