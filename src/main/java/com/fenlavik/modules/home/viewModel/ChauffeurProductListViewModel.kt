/*
 * Drives the chauffeur screens: it loads the chauffeur car list and runs a sign-up flow of
 * creating a user, sending an OTP, verifying it and registering the user. Each request posts true
 * to the base class's loading flag, runs on RestClient's subscribe scheduler and switches to the
 * main thread. There it posts false before writing the result or the Throwable into one of the
 * LiveData fields. Creating a user chains straight into resendOtp, which reads the stored create
 * response for the user id, so the two share mChauffeurCreateUserResponse. Every subscription goes
 * into compositeDisposable, which reset clears.
 */
package com.fenlavik.modules.home.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.fenlavik.core.base.CoreViewModel
import com.fenlavik.core.model.userdata.UserData
import com.fenlavik.modules.home.model.chauffeur.ChauffeurCarResponse
import com.fenlavik.modules.home.model.chauffeur.ChauffeurCreateUserResponse
import com.fenlavik.modules.home.model.chauffeur.ChauffeurOtpVerifyResponse
import com.fenlavik.retrofit.ApiService
import com.fenlavik.retrofit.RestClient

import io.reactivex.android.schedulers.AndroidSchedulers

import io.reactivex.disposables.CompositeDisposable

class ChauffeurProductListViewModel(apiService: ApiService) : CoreViewModel(apiService) {

    /**
     * Private so observers get it read-only through getChauffeurCarObserver; only
     * getChauffeurProductList writes it.
     */
    private val chauffeurCarResponse = MutableLiveData<ChauffeurCarResponse>()
    /**
     * Set by createChauffeurUser on success; resendOtp takes its data _id and republishes it, so
     * it must be filled before resendOtp runs.
     */
    var mChauffeurCreateUserResponse: ChauffeurCreateUserResponse? = null
    /**
     * Receives failures from createChauffeurUser, resendOtp and registerChauffeurUser alike, so
     * observers cannot tell from this field which step failed.
     */
    var throwableData = MutableLiveData<Throwable>()
    /**
     * Failures of the car list request only, kept apart from the sign-up errors.
     */
    var plpThrowableData = MutableLiveData<Throwable>()
    val mChauffeurCreateUserLiveData = MutableLiveData<ChauffeurCreateUserResponse>()
    val mChauffeurOtpVerifyResponseLiveData = MutableLiveData<ChauffeurOtpVerifyResponse>()
    val mUserLiveData = MutableLiveData<UserData>()
    val errorOtpMsgLiveData = MutableLiveData<Throwable>()

    /**
     * Holds every request's subscription so reset can cancel all pending calls at once.
     */
    var compositeDisposable = CompositeDisposable()

    fun getChauffeurCarObserver(): LiveData<ChauffeurCarResponse> {
        return chauffeurCarResponse
    }

    /**
     * clear disposes the held subscriptions but leaves the container usable, so requests made
     * after reset are still added and run.
     */
    private fun unSubscribeFromObservable() {
        if (compositeDisposable != null)
            if (!compositeDisposable.isDisposed())
                compositeDisposable.clear()
    }

    /**
     * Unlike the other calls, this goes through RestClient.getStCoreApiService rather than
     * getApiService, and passes a fixed true as the last argument.
     */
    fun getChauffeurProductList(
        appVersion: String,
        deviceType: String,
        pickupTime: Long,
        dropoffTime: Long,
        sourceServiceCityID: String,
        tripType: String,
        carName: String?,
        sourceLatitude: Double?,
        sourceLongitude: Double?
    ) {

        isLoading().postValue(true)
        compositeDisposable.add(
            RestClient.getStCoreApiService()
                .getChauffeurProductList(
                    appVersion,
                    deviceType,
                    pickupTime,
                    dropoffTime,
                    sourceServiceCityID,
                    tripType,
                    carName,
                    sourceLatitude,
                    sourceLongitude,
                    true
                )
                .subscribeOn(RestClient.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ chauffeurCarResponse ->
                    isLoading().postValue(false)
                    // Setting value directly works here because observeOn has already moved this
                    // callback to the main thread.
                    this.chauffeurCarResponse.value = chauffeurCarResponse
                }, { throwable ->
                    isLoading().postValue(false)
                    this.plpThrowableData.value = throwable
                })
        )
    }

    fun createChauffeurUser(phoneNumber: String, city: String) {

        isLoading().postValue(true)
        compositeDisposable.add(
            getApiService().createChauffeurUser(phoneNumber, city, "chauffeur")
                .subscribeOn(RestClient.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ chauffeurCreateUserResponse ->
                    isLoading().postValue(false)
                    // Stored before resendOtp is called because resendOtp reads the user _id from
                    // this field.
                    mChauffeurCreateUserResponse = chauffeurCreateUserResponse
                    // The !! throws if the response carries no phone number, so the OTP step runs
                    // only when data.phoneNumber is present.
                    resendOtp(chauffeurCreateUserResponse.data?.phoneNumber!!)
                }, { throwable ->
                    isLoading().postValue(false)
                    this.throwableData.postValue(throwable)
                })
        )
    }

    fun verifyOtp(id: String, otp: String) {

        isLoading().postValue(true)
        compositeDisposable.add(
            getApiService().verifyOtp(id, otp, "chauffeur")
                .subscribeOn(RestClient.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ chauffeurOtpVerifyResponse ->
                    isLoading().postValue(false)
                    mChauffeurOtpVerifyResponseLiveData.value = chauffeurOtpVerifyResponse
                }, { throwable ->
                    isLoading().postValue(false)
                    // OTP verification errors get their own LiveData so the OTP screen can handle
                    // them apart from throwableData.
                    this.errorOtpMsgLiveData.value = throwable
                })
        )
    }

    /**
     * Callable on its own to resend a code, but the user id comes from the last
     * createChauffeurUser response, so before any successful create it sends a null id.
     */
    fun resendOtp(phoneNumber: String) {

        isLoading().postValue(true)
        compositeDisposable.add(
            getApiService().resendOtp(
                mChauffeurCreateUserResponse?.data?._id,
                phoneNumber,
                "chauffeur",
                "chauffeur"
            )
                .subscribeOn(RestClient.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    isLoading().postValue(false)
                    // The create response reaches observers only here, after the OTP request
                    // succeeds; if that request fails, only throwableData fires.
                    mChauffeurCreateUserLiveData.value = mChauffeurCreateUserResponse
                }, { throwable ->
                    isLoading().postValue(false)
                    this.throwableData.postValue(throwable)
                })
        )
    }

    fun registerChauffeurUser(name: String, email: String, phoneNumber: String) {

        isLoading().postValue(true)
        compositeDisposable.add(
            getApiService().registerChauffeurUser(name, email, phoneNumber)
                .subscribeOn(RestClient.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ userResponse ->
                    isLoading().postValue(false)
                    mUserLiveData.value = userResponse
                }, { throwable ->
                    isLoading().postValue(false)
                    this.throwableData.postValue(throwable)
                })
        )
    }

    /**
     * Cancels pending requests, so their success and error callbacks never run and isLoading keeps
     * whatever value was last posted.
     */
    fun reset() {
        unSubscribeFromObservable()
    }
}
