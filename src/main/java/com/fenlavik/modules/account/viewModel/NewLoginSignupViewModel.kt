/*
 * Runs the account login and signup requests and reports each outcome to the screen through
 * LiveData fields. Each public method sets isLoading to true, builds an RxJava request from a
 * RestClient service or apiService, subscribes on RestClient.subscribeScheduler() and observes on
 * the Android main thread. It then clears isLoading and pushes either the response or the
 * Throwable into a stream chosen for that method. Several streams are shared by more than one
 * method, so a value arriving on one does not by itself show which call produced it. Every
 * subscription is held in one CompositeDisposable until reset() disposes it and drops it.
 */
package com.fenlavik.modules.account.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fenlavik.core.base.CoreViewModel
import com.fenlavik.core.model.userdata.UserData
import com.fenlavik.modules.account.model.CustomerVerifyResponse
import com.fenlavik.modules.account.model.OtpResponse
import com.fenlavik.modules.account.model.SocialMediaLoginResponse
import com.fenlavik.retrofit.ApiService
import com.fenlavik.retrofit.RestClient
import com.fenlavik.utils.CommonUtils
import com.fenlavik.utils.enums.ApiResponseFlags
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import retrofit2.HttpException

class NewLoginSignupViewModel(apiService:ApiService):CoreViewModel(apiService) {
    /**
     * Holds the subscription of every request started here. It is nullable so that reset() can
     * release it, and nothing in this class creates a new one afterwards.
     */
    private var compositeDisposable: CompositeDisposable? = CompositeDisposable()
    /**
     * Shared result stream for mobileSignupCustomer, addUserEmailNew, addUserViaGoogle,
     * loginViaOTP and loginViaGoogle. Any of them can overwrite what another posted.
     */
    var userLiveData: MutableLiveData<UserData> = MutableLiveData()
    var isEditing: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * customerInit sets exactly one of this and isPhoneOtpResend on each success, depending on
     * isResend. Neither is ever set back to false here, so a later success posts true again to the
     * same stream.
     */
    var isPhoneOtpSent: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Fed only by customerVerify failures.
     */
    val errorOtpMsgLiveData: MutableLiveData<Throwable> = MutableLiveData()
    var customerVerifyLiveData: MutableLiveData<CustomerVerifyResponse> = MutableLiveData()
    var socialLoginLiveData: MutableLiveData<SocialMediaLoginResponse> = MutableLiveData()
    /**
     * Receives failures from both checkSocialAccount and getOtpForLogin.
     */
    var socialLoginThrowableLiveData: MutableLiveData<Throwable> = MutableLiveData()
    val otpLiveData: MutableLiveData<OtpResponse> = MutableLiveData()
    val signupOtpLiveData: MutableLiveData<OtpResponse> = MutableLiveData()
    val signupOtpVerifyLiveData: MutableLiveData<OtpResponse> = MutableLiveData()
    /**
     * Receives failures from both mobileSignupCustomer and loginViaOTP.
     */
    val errorLoginOtpMsgLiveData: MutableLiveData<Throwable> = MutableLiveData()
    var emailSignupThrowableLiveData: MutableLiveData<Throwable> = MutableLiveData()
    val errorSignupOtpMsgLiveData: MutableLiveData<Throwable> = MutableLiveData()
    var isPhoneOtpResend: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Posted true only in loginViaGoogle, just before that method falls back to addUserViaGoogle.
     */
    var addUserViaGoogleLiveData: MutableLiveData<Boolean> = MutableLiveData()

    init {
        // Because this is posted rather than set, isEditing.value stays null until the main loop
        // dispatches the post.
        isEditing.postValue(false)
    }

    /**
     * Only reset() calls this. Disposing the container also disposes every request it holds, so
     * their success and error callbacks no longer run and neither isLoading nor any result stream
     * is updated by them.
     */
    private fun unSubscribeFromObservable() {
        compositeDisposable?.let {
            // dispose() is only called when the container is not yet disposed.
            if (!it.isDisposed()) compositeDisposable?.dispose()
        }
    }

    fun customerInit(
        phone: String, appVersion: String, isResend: Boolean,referral:String?,source:String?,isNewApp:Boolean
    ) {
        // This is set synchronously with value, so every public method here must be called on the
        // main thread, because LiveData's setValue throws on any other thread.
        isLoading.value = true
        val d = RestClient.getStCoreApiService().customerInit("CLIENT_ID_PLACEHOLDER",phone,"android",appVersion, referral, source, isNewApp).subscribeOn(
            RestClient.subscribeScheduler()
        ).observeOn(AndroidSchedulers.mainThread()).subscribe({
            // The response body is ignored; only success matters here. For example, with isResend
            // = true, isPhoneOtpResend receives true and isPhoneOtpSent is left untouched.
            response ->
            if (isResend)
            isPhoneOtpResend.postValue(true)
            else
            isPhoneOtpSent.postValue(true)
            // isLoading changes at once, while the flag above is only posted, so observers see
            // isLoading become false before the posted flag arrives.
            isLoading.value = false
        }, { error ->
            throwableLiveDate.value = error
            isLoading.value = false
        })
        compositeDisposable?.add(d)
    }

    fun customerVerify(phone: String,otp: String, appVersion: String,deviceToken: String) {
        isLoading.value = true
        // Uses the same StCore service as customerInit, which is expected to have sent the otp
        // being checked.
        val d = RestClient.getStCoreApiService().customerVerify(phone,otp,"android",appVersion, CommonUtils.getDeviceName(),deviceToken).subscribeOn(
            RestClient.subscribeScheduler()
        ).observeOn(AndroidSchedulers.mainThread()).subscribe({
            response ->
            isLoading.value = false
                customerVerifyLiveData.postValue(response)
        }, { error ->
            isLoading.value = false
            errorOtpMsgLiveData.postValue(error)
        })
        compositeDisposable?.add(d)
    }

    fun mobileSignupCustomer(
        customerName: String?,
        email: String,
        mobileno: String?,
        appVersion: String,
        deviceToken: String,
        deviceId: String
    ) {
        isLoading.value = true
        // Failures go to errorLoginOtpMsgLiveData, the same stream that loginViaOTP uses, not to
        // throwableLiveDate.
        val d = RestClient.getStCoreApiService().mobileSignupCustomer(customerName, email,mobileno,"android",appVersion,
            CommonUtils.getDeviceName(),  deviceToken, deviceId).subscribeOn(
            RestClient.subscribeScheduler()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                response ->
                isLoading.value = false
                userLiveData.postValue(response)
            }, { error ->
                isLoading.value = false
                errorLoginOtpMsgLiveData.postValue(error)
            })
        compositeDisposable?.add(d)
    }

    fun addUserEmailNew(
        email: String?,
        appVersion: String,
        deviceToken: String,
        deviceId: String
    ) {
        isLoading.value = true
        // This request goes through RestClient.getApiService(), while the other methods use
        // getStCoreApiService() or apiService. Its failures go to the general throwableLiveDate.
        val d = RestClient.getApiService().addUserEmailNew(email,"android",deviceToken, CommonUtils.getDeviceName(), deviceId, appVersion).subscribeOn(
            RestClient.subscribeScheduler()
        ).observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
            isLoading.value = false
            userLiveData.postValue(response)
        }, { error ->
            isLoading.value = false
            throwableLiveDate.postValue(error)
        })
        compositeDisposable?.add(d)
    }

    fun verifyOtpForSignup(
        phone: String?,
        otp: String?,
        appVersion: String,
        deviceToken: String,
        deviceId: String
    ) {
        isLoading.value = true
        // Success and failure each have their own streams, signupOtpVerifyLiveData and
        // errorSignupOtpMsgLiveData, which no other method writes.
        val d = apiService.verifyOtpForSignup(
            phone,otp,"android",CommonUtils.getDeviceName(), deviceToken, deviceId,CommonUtils.getOSVersion(),appVersion).subscribeOn(
            RestClient.subscribeScheduler()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                response ->
                isLoading.value = false
                signupOtpVerifyLiveData.postValue(response)
            }, { error ->
                isLoading.value = false
                errorSignupOtpMsgLiveData.postValue(error)
            })
        compositeDisposable?.add(d)
    }

    /**
     * Called directly by the screen or as loginViaGoogle's fallback. In both cases the created
     * user lands in userLiveData, the same place a successful login does.
     */
    fun addUserViaGoogle(
        gMail: String?,gId: String?, idToken: String?, appVersion: String,deviceToken: String, deviceId: String
    ) {
        isLoading.value = true

        val d = apiService.signUpViaGoogle( gMail,  gId,"android",deviceToken, CommonUtils.getDeviceName(),
            deviceId,idToken).subscribeOn(
            RestClient.subscribeScheduler()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                response ->
                isLoading.value = false

                userLiveData.postValue(response)
            }, { error ->
                isLoading.value = false
                throwableLiveDate.postValue(error)
            })
        // After reset() has set the container to null, this request, like every other one, is
        // simply not tracked.
        compositeDisposable?.add(d)
    }

    fun checkSocialAccount(email: String, appVersion: String, deviceToken: String, deviceId: String) {
        isLoading.value = true
        // The response is delivered through socialLoginLiveData, while failures share
        // socialLoginThrowableLiveData with getOtpForLogin.
        val d = apiService.checkSocialLogin(email, "android",CommonUtils.getDeviceName(), deviceToken ,appVersion,CommonUtils.getOSVersion(),deviceId).subscribeOn(
            RestClient.subscribeScheduler()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                response ->
                isLoading.value = false
                // This uses value rather than postValue. It relies on the callback running on the
                // thread chosen by observeOn, which is the main thread.
                socialLoginLiveData.value = response
            }, { error ->
                isLoading.value = false
                socialLoginThrowableLiveData.postValue(error)
            })
        compositeDisposable?.add(d)
    }

    fun getOtpForLogin(
        email: String,
        appVersion: String,
        deviceToken: String,
        deviceId: String,
        isResend: Boolean
    ) {
        isLoading.value = true
        // Unlike customerInit, isResend is sent to the server here and does not choose the output
        // stream; both a first send and a resend deliver to otpLiveData.
        val d = apiService.getOtpForLogin(email, "android",CommonUtils.getDeviceName(), deviceToken,appVersion,CommonUtils.getOSVersion(),deviceId,isResend).subscribeOn(
            RestClient.subscribeScheduler()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                response ->
                isLoading.value = false
                otpLiveData.value = response
            }, { error ->
                isLoading.value = false
                socialLoginThrowableLiveData.postValue(error)
            })
        compositeDisposable?.add(d)
    }

    fun loginViaOTP(
        phone: String?,
        otp: String?,
        appVersion: String,
        deviceToken: String,
        deviceId: String,
        isExternalCustomer: Boolean,
        customerMobileAtExternal: String?
    ) {
        isLoading.value = true
        // isExternalCustomer and customerMobileAtExternal are forwarded unchanged to
        // apiService.loginViaOTP. Success and failure share streams with the other login and
        // signup methods.
        val d = apiService.loginViaOTP(
            phone,otp,"android",CommonUtils.getDeviceName(), deviceToken, appVersion,CommonUtils.getOSVersion(), deviceId,isExternalCustomer,customerMobileAtExternal).subscribeOn(
            RestClient.subscribeScheduler()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                response ->
                isLoading.value = false
                userLiveData.postValue(response)
            }, { error ->
                isLoading.value = false
                errorLoginOtpMsgLiveData.postValue(error)
            })
        compositeDisposable?.add(d)
    }

    fun loginViaGoogle(
        gMail: String?,
        googleId: String?,
        tokenId: String?,
        appVersion: String,
        deviceToken: String,
        deviceId: String,
        isExternalCustomer: Boolean,
        customerMobileAtExternal: String?
    ) {
        isLoading.value = true
        val d = apiService.loginViaGoogle( googleId, gMail,"android",CommonUtils.getDeviceName(), deviceToken, appVersion,CommonUtils.getOSVersion(),
            deviceId,tokenId,isExternalCustomer, customerMobileAtExternal).subscribeOn(
            RestClient.subscribeScheduler()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                response ->
                isLoading.value = false

                userLiveData.postValue(response)

            }, { error ->
                isLoading.value = false
                // Only an HttpException whose code() equals the CustomerNotFound ordinal leads to
                // signup. Any other error, typed or not, goes to throwableLiveDate, so the screen
                // gets no separate login-failure stream for Google.
                when (error) {
                    is HttpException -> {
                        // Because setValue notifies observers synchronously on the main thread, in
                        // this branch isLoading observers see false and then, when
                        // addUserViaGoogle runs, true again within the same callback.
                        if (error.code() == ApiResponseFlags.CustomerNotFound.getOrdinal()) {
                            // no account for this Google login yet: sign the user up instead
                            addUserViaGoogleLiveData.postValue(true)
                            // googleId is passed on as gId and tokenId as idToken. The signup's
                            // subscription is added to the same container, so reset() cancels it
                            // as well.
                            addUserViaGoogle(gMail, googleId, tokenId, appVersion, deviceToken, deviceId)
                        }
                        else
                            throwableLiveDate.postValue(error)
                    }
                    else -> throwableLiveDate.postValue(error)
                }
            })


        compositeDisposable?.add(d)

    }
    /**
     * The address to receive the otp is passed as to. Results go to signupOtpLiveData and failures
     * to emailSignupThrowableLiveData, neither of which any other method writes.
     */
    fun getOtpForEmailSignup(to: String?,appVersion: String,deviceToken: String,deviceId:String) {
        isLoading.value = true
        val d = apiService.getOtpForEmailSignup(to, "android",CommonUtils.getDeviceName(), deviceToken,deviceId,CommonUtils.getOSVersion(),appVersion).subscribeOn(
            RestClient.subscribeScheduler()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                response ->
                isLoading.value = false

                signupOtpLiveData.postValue(response)
            }, { error ->
                isLoading.value = false
                emailSignupThrowableLiveData.postValue(error)
            })
        compositeDisposable?.add(d)
    }

    /**
     * Returns the same object as userLiveData, typed as LiveData so that callers holding this
     * reference cannot set values through it.
     */
    fun getUserLiveData(): LiveData<UserData> {
        return userLiveData
    }

    /**
     * Calling this twice has no further effect, because the second call finds the container
     * already null and skips disposal.
     */
    fun reset() {
        unSubscribeFromObservable()
        compositeDisposable = null
    }
}
