/*
 * Loads the user's booking list and exposes it, plus any failure, through LiveData.
 * getAllBookingsV4 may raise the loading flag and runs the call on RestClient's subscribe
 * scheduler. On the main thread it passes the bookings or the throwable to the private setters and
 * posts loading false either way. reset() disposes every pending request and drops the composite,
 * after which new calls still run but are not tracked.
 */
package com.fenlavik.modules.booking.viewModel

import io.reactivex.android.schedulers.AndroidSchedulers

import androidx.annotation.Keep
import androidx.lifecycle.MutableLiveData
import com.fenlavik.core.base.CoreViewModel
import com.fenlavik.core.model.userdata.UserData
import com.fenlavik.modules.booking.model.manageBooking.ManageBookings
import com.fenlavik.retrofit.ApiService
import com.fenlavik.retrofit.RestClient
import com.fenlavik.utils.CommonUtils
import io.reactivex.disposables.CompositeDisposable

@Keep
class MyBookingsViewModel(apiService: ApiService) : CoreViewModel(apiService) {
    private val myBookingsLiveData = MutableLiveData<ManageBookings>()
    private val errorMessageLiveData = MutableLiveData<String>()
    private val apiError = MutableLiveData<Throwable>()
    /**
     * Nullable so reset() can drop it, and once null it is never recreated in this class.
     */
    private var compositeDisposable: CompositeDisposable? = CompositeDisposable()

    private fun setApiErrorLiveData(throwable: Throwable) {
        apiError.value = (throwable)
    }

    private fun setMyBookingsLiveData(bookings: ManageBookings) {
        myBookingsLiveData.value = (bookings)
    }

    private fun unSubscribeFromObservable() {
        // Skips the dispose when reset() has already nulled the field or the container is already
        // disposed, so a second reset does nothing extra.
        if (compositeDisposable != null && !compositeDisposable!!.isDisposed()) {
            compositeDisposable!!.dispose()
        }
    }

    fun reset() {
        unSubscribeFromObservable();
        compositeDisposable = null;
    }

    fun getAllBookingsV4(userData: UserData, isSilentCall: Boolean, versionCode: Int) {
        // A silent call leaves the loading flag untouched at the start, yet both callbacks still
        // post false.
        if (!isSilentCall) {
            isLoading().postValue(true);
        }
        val disposable = apiService.getAllBookingsV4(
            userData.data.customerID,
            userData.data.accessToken,
            versionCode,
            "android",
            CommonUtils.getOSVersion()
        ).subscribeOn(RestClient.subscribeScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bookings ->
                isLoading().postValue(false)
                setMyBookingsLiveData(bookings);
            }, {
                isLoading().postValue(false)
                setApiErrorLiveData(it)
            })
        compositeDisposable?.add(disposable)
    }

    fun getMyBookingsLiveData(): MutableLiveData<ManageBookings> {
        return myBookingsLiveData;
    }

    fun getApiError(): MutableLiveData<Throwable> {
        return apiError;
    }

    fun getErrorMessageLiveData(): MutableLiveData<String> {
        return errorMessageLiveData
    }
}
