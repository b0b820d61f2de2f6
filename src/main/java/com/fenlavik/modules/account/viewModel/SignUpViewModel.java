/*
 * Drives the sign-up screen's account calls. Each public request method shows a blocking loading
 * dialog, sends one call through RestClient's API service with the platform tag "android" and
 * device details from CommonData and CommonUtils, and registers the subscription in a shared
 * CompositeDisposable. Results arrive on the main thread, where the dialog is dismissed and the
 * outcome is posted to one of several LiveData fields that the screen observes. Successful logins
 * and sign-ups report which provider was used. HTTP failures are sorted by status code into
 * separate streams for an existing user, a Google- or Facebook-linked account, OTP errors or a
 * generic message.
 */
package com.fenlavik.modules.account.viewModel;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.fenlavik.core.model.userdata.UserData;
import com.fenlavik.modules.account.model.OtpResponse;
import com.fenlavik.retrofit.RestClient;
import com.fenlavik.utils.CommonData;
import com.fenlavik.utils.CommonUtils;
import com.fenlavik.utils.LoadingBox;
import com.fenlavik.utils.RequestFailureErrorCodes;
import com.fenlavik.utils.enums.ApiResponseFlags;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import retrofit2.HttpException;

import okhttp3.ResponseBody;

public class SignUpViewModel extends ViewModel {

    /**
     * mContext and mActivity refer to the same object. mContext feeds the CommonData and
     * CommonUtils lookups and the loading dialog, while mActivity is passed to
     * RequestFailureErrorCodes to build message text.
     */
    private Context mContext;
    private Activity mActivity;
    /**
     * Holds every request subscription so reset can cancel them together. Each request method adds
     * its subscription here right after subscribing.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private MutableLiveData<UserData> userLiveData = new MutableLiveData<>();
    private MutableLiveData<String> errorMessageLiveData = new MutableLiveData<>();
    /**
     * Carries the provider name of a finished sign-up: "email", "facebook" or "google".
     */
    public MutableLiveData<String> signupSuccessBy = new MutableLiveData<>();
    /**
     * Carries the provider name, "facebook" or "google", when a social call turns out to be a
     * login to an existing account.
     */
    public MutableLiveData<String> loginSuccessBy = new MutableLiveData<>();
    private MutableLiveData<String> signUpViaGoogleLiveData = new MutableLiveData<>();
    private MutableLiveData<String> signUpViaFacebookLiveData = new MutableLiveData<>();
    /**
     * Holds the reply of the OTP request step (getOtpForEmail). The next field holds the
     * verification reply.
     */
    private MutableLiveData<OtpResponse> getOtpResponseLiveData = new MutableLiveData<>();
    private MutableLiveData<OtpResponse> sendOtpResponseLiveData = new MutableLiveData<>();
    /**
     * Receives the failure text for verifyOtpForEmail, so that call's errors reach their own
     * stream instead of errorMessageLiveData.
     */
    private MutableLiveData<String> errorOtpMsgLiveData = new MutableLiveData<>();

    /**
     * Receives the Facebook id that passed checkFacebookUser.
     */
    private MutableLiveData<String> fbUserId = new MutableLiveData<>();
    /**
     * Receives the message text whenever a status code matches USER_ALREADY_CHECKED_IN, from any
     * request method that routes HTTP errors.
     */
    private MutableLiveData<String> userAlreadyExistLiveData = new MutableLiveData<>();

    /**
     * Exposes the verifyOtpForEmail replies. getOtpResponseLiveData is the matching stream for the
     * request step.
     */
    public MutableLiveData<OtpResponse> sendOtpResponseLiveData() {
        return sendOtpResponseLiveData;
    }

    /**
     * The context must be an Activity. The cast throws ClassCastException otherwise, and the
     * loading dialog is shown on it.
     */
    public SignUpViewModel(Context context) {
        mContext = context;
        mActivity = (Activity) context;
    }

    /**
     * postValue hands the value to the main thread. If several posts land before that runs,
     * observers see only the last one.
     */
    private void setUserLiveData(UserData userData) {
        userLiveData.postValue(userData);
    }

    public MutableLiveData<String> getUserAlreadyExistLiveData() {
        return userAlreadyExistLiveData;
    }

    public MutableLiveData<String> getErrorMessageLiveData() {
        return errorMessageLiveData;
    }

    public MutableLiveData<UserData> getUserLiveData() {
        return userLiveData;
    }

    public MutableLiveData<String> getSignUpViaGoogleLiveData() {
        return signUpViaGoogleLiveData;
    }

    public MutableLiveData<String> getSignUpViaFacebookLiveData() {
        return signUpViaFacebookLiveData;
    }

    public MutableLiveData<OtpResponse> getOtpResponseLiveData() {
        return getOtpResponseLiveData;
    }

    public MutableLiveData<String> getErrorOtpMsgLiveData() {
        return errorOtpMsgLiveData;
    }

    public MutableLiveData<String> getFbUserId() {
        return fbUserId;
    }

    /**
     * The null and isDisposed checks make a repeated reset do nothing. dispose cancels each added
     * request, so its success and error consumers no longer run.
     */
    private void unSubscribeFromObservable() {
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }

    /**
     * Registers an email account. On success, the server's UserData is stored through
     * CommonData.saveUserData and then posted. Any failure, HTTP or not, becomes a text message on
     * errorMessageLiveData.
     */
    public void addUserEmail(String email) {
        LoadingBox.showLoadingDialog(((Activity) mContext), "");
        // The request runs on the scheduler RestClient supplies, and its result is observed on the
        // Android main thread. The dialog calls in both consumers depend on this.
        Disposable disposable = RestClient.getApiService().addUserEmail(email, "android", CommonData.getDeviceToken(mContext), CommonUtils.getDeviceName(), CommonData.getDeviceId(mContext))
                .subscribeOn(RestClient.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserData>() {
                    @Override
                    public void accept(UserData userData) {
                        // The provider name is posted before the user data. Both posts are queued
                        // to the main thread in that order.
                        signupSuccessBy.postValue("email");
                        LoadingBox.dismissLoadingDialog();
                        // Saving happens before setUserLiveData, so an observer reacting to
                        // userLiveData already finds the stored copy.
                        CommonData.saveUserData(mContext, userData);
                        setUserLiveData(userData);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LoadingBox.dismissLoadingDialog();
                        errorMessageLiveData.postValue(RequestFailureErrorCodes.getErrorMessage(mActivity, throwable));
                    }
                });
        // Tracking the subscription here lets reset cancel the call while it is still pending.
        compositeDisposable.add(disposable);
    }

    /**
     * Same flow as addUserEmail, except the API call also sends the app version.
     */
    public void addUserEmailNew(String email) {
        LoadingBox.showLoadingDialog(((Activity) mContext), "");
        Disposable disposable = RestClient.getApiService().addUserEmailNew(email, "android", CommonData.getDeviceToken(mContext), CommonUtils.getDeviceName(), CommonData.getDeviceId(mContext), CommonUtils.getAppVersion(mContext))
                .subscribeOn(RestClient.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserData>() {
                    @Override
                    public void accept(UserData userData) {
                        signupSuccessBy.postValue("email");
                        LoadingBox.dismissLoadingDialog();
                        CommonData.saveUserData(mContext, userData);
                        setUserLiveData(userData);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LoadingBox.dismissLoadingDialog();
                        errorMessageLiveData.postValue(RequestFailureErrorCodes.getErrorMessage(mActivity, throwable));
                    }
                });
        compositeDisposable.add(disposable);
    }


    /**
     * Sign-in or sign-up with a Facebook id. Unlike the email paths, the returned UserData is not
     * saved through CommonData. It only gets the id stamped on it before being posted.
     */
    public void addUserViaFacebook(String name, String facebookId) {
        LoadingBox.showLoadingDialog(((Activity) mContext), "");
        Disposable disposable = RestClient.getApiService().signUpViaFacebook(name, facebookId, "android", CommonData.getDeviceToken(mContext), CommonUtils.getDeviceName(), CommonData.getDeviceId(mContext))
                .subscribeOn(RestClient.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserData>() {
                    @Override
                    public void accept(UserData userData) {
                        // A registration date in the reply marks an account that already existed,
                        // so the call counts as a login. A null date counts as a new sign-up. For
                        // example, a returning user whose reply carries a date posts "facebook" to
                        // loginSuccessBy only.
                        if (userData.getData().getRegistrationDate() != null) {
                            loginSuccessBy.postValue("facebook");
                        } else {
                            signupSuccessBy.postValue("facebook");
                        }
                        LoadingBox.dismissLoadingDialog();
                        // The id passed in is written onto the reply's data, so userLiveData
                        // observers can read it without another call.
                        userData.getData().setFbID(facebookId);
                        setUserLiveData(userData);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LoadingBox.dismissLoadingDialog();
                        // Only HTTP errors carry a status code and error body. Network or parsing
                        // failures go straight to the generic message.
                        if (throwable instanceof HttpException) {
                            HttpException httpException = (HttpException) throwable;
                            // The error body is handed to RequestFailureErrorCodes together with
                            // the code to build the text.
                            ResponseBody message = httpException.response().errorBody();
                            int code = httpException.code();
                            // The status code is compared with each flag's getOrdinal value, and
                            // the first match picks the stream. A code matching none of the three
                            // flags falls through to errorMessageLiveData.
                            if (code == ApiResponseFlags.USER_ALREADY_CHECKED_IN.getOrdinal()) {
                                userAlreadyExistLiveData.postValue(RequestFailureErrorCodes.getErrorMessageFromCode(mActivity, code, message));
                            } else if (code == ApiResponseFlags.SIGNUP_WITH_GOOGLE.getOrdinal()) {
                                signUpViaGoogleLiveData.postValue(RequestFailureErrorCodes.getErrorMessageFromCode(mActivity, code, message));
                            } else if (code == ApiResponseFlags.SIGNUP_WITH_FACEBOOK.getOrdinal()) {
                                signUpViaFacebookLiveData.postValue(RequestFailureErrorCodes.getErrorMessageFromCode(mActivity, code, message));
                            } else {
                                LoadingBox.dismissLoadingDialog();
                                errorMessageLiveData.postValue(RequestFailureErrorCodes.getErrorMessage(mActivity, throwable));
                            }
                        } else {
                            errorMessageLiveData.postValue(RequestFailureErrorCodes.getErrorMessage(mActivity, throwable));
                        }

                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Google counterpart of addUserViaFacebook, which also sends the token passed in. Only the
     * USER_ALREADY_CHECKED_IN code gets its own stream here; every other failure posts to
     * errorMessageLiveData.
     */
    public void addUserViaGoogle(String name, String googleID, String token) {
        LoadingBox.showLoadingDialog(((Activity) mContext), "");
        Disposable disposable = RestClient.getApiService().signUpViaGoogle(name, googleID, "android", CommonData.getDeviceToken(mContext), CommonUtils.getDeviceName(), CommonData.getDeviceId(mContext), token)
                .subscribeOn(RestClient.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserData>() {
                    @Override
                    public void accept(UserData userData) {
                        // Uses the same login-versus-sign-up split on registration date as the
                        // Facebook path, posting "google".
                        if (userData.getData().getRegistrationDate() != null) {
                            loginSuccessBy.postValue("google");
                        } else {
                            signupSuccessBy.postValue("google");
                        }
                        LoadingBox.dismissLoadingDialog();
                        // Stores the Google id passed in on the reply data before posting it. As
                        // with Facebook, nothing is saved through CommonData.
                        userData.getData().setGooglePlusID(googleID);
                        setUserLiveData(userData);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LoadingBox.dismissLoadingDialog();
                        if (throwable instanceof HttpException) {
                            HttpException httpException = (HttpException) throwable;
                            ResponseBody message = httpException.response().errorBody();
                            int code = httpException.code();
                            if (code == ApiResponseFlags.USER_ALREADY_CHECKED_IN.getOrdinal()) {
                                userAlreadyExistLiveData.postValue(RequestFailureErrorCodes.getErrorMessageFromCode(mActivity, code, message));
                            } else {
                                LoadingBox.dismissLoadingDialog();
                                errorMessageLiveData.postValue(RequestFailureErrorCodes.getErrorMessage(mActivity, throwable));
                            }
                        } else {
                            errorMessageLiveData.postValue(RequestFailureErrorCodes.getErrorMessage(mActivity, throwable));
                        }

                    }
                });
        compositeDisposable.add(disposable);
    }


    /**
     * Requests an OTP for this email. The reply goes to getOtpResponseLiveData, and failures are
     * routed by status code exactly as in addUserViaFacebook.
     */
    public void getOtpForEmail(String email) {
        LoadingBox.showLoadingDialog(((Activity) mContext), "");
        // The argument order differs from the add-user calls: the device name comes before the
        // device token, and the OS and app versions are appended.
        Disposable disposable = RestClient.getApiService().getOtpForEmailSignup(email, "android", CommonUtils.getDeviceName(), CommonData.getDeviceToken(mContext), CommonData.getDeviceId(mContext), CommonUtils.getOSVersion(), CommonUtils.getAppVersion(mContext))
                .subscribeOn(RestClient.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<OtpResponse>() {
                    @Override
                    public void accept(OtpResponse otpResponse) {
                        LoadingBox.dismissLoadingDialog();
                        getOtpResponseLiveData.postValue(otpResponse);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LoadingBox.dismissLoadingDialog();
                        if (throwable instanceof HttpException) {
                            HttpException httpException = (HttpException) throwable;
                            ResponseBody message = httpException.response().errorBody();
                            int code = httpException.code();
                            if (code == ApiResponseFlags.USER_ALREADY_CHECKED_IN.getOrdinal()) {
                                userAlreadyExistLiveData.postValue(RequestFailureErrorCodes.getErrorMessageFromCode(mActivity, code, message));
                            } else if (code == ApiResponseFlags.SIGNUP_WITH_GOOGLE.getOrdinal()) {
                                signUpViaGoogleLiveData.postValue(RequestFailureErrorCodes.getErrorMessageFromCode(mActivity, code, message));
                            } else if (code == ApiResponseFlags.SIGNUP_WITH_FACEBOOK.getOrdinal()) {
                                signUpViaFacebookLiveData.postValue(RequestFailureErrorCodes.getErrorMessageFromCode(mActivity, code, message));
                            } else {
                                LoadingBox.dismissLoadingDialog();
                                errorMessageLiveData.postValue(RequestFailureErrorCodes.getErrorMessage(mActivity, throwable));
                            }
                        } else {
                            errorMessageLiveData.postValue(RequestFailureErrorCodes.getErrorMessage(mActivity, throwable));
                        }

                    }
                });
        compositeDisposable.add(disposable);
    }


    /**
     * Checks an OTP for the email. Replies go to sendOtpResponseLiveData, which is exposed through
     * sendOtpResponseLiveData().
     */
    public void verifyOtpForEmail(String email, String otp) {
        LoadingBox.showLoadingDialog(((Activity) mContext), "");
        Disposable disposable = RestClient.getApiService().verifyOtpForSignup(email, otp, "android", CommonUtils.getDeviceName(), CommonData.getDeviceToken(mContext), CommonData.getDeviceId(mContext), CommonUtils.getOSVersion(), CommonUtils.getAppVersion(mContext))
                .subscribeOn(RestClient.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<OtpResponse>() {
                    @Override
                    public void accept(OtpResponse otpResponse) {
                        LoadingBox.dismissLoadingDialog();
                        sendOtpResponseLiveData.postValue(otpResponse);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LoadingBox.dismissLoadingDialog();
                        if (throwable instanceof HttpException) {
                            HttpException httpException = (HttpException) throwable;
                            ResponseBody message = httpException.response().errorBody();
                            int code = httpException.code();
                            if (code == ApiResponseFlags.USER_ALREADY_CHECKED_IN.getOrdinal()) {
                                userAlreadyExistLiveData.postValue(RequestFailureErrorCodes.getErrorMessageFromCode(mActivity, code, message));
                            } else if (code == ApiResponseFlags.SIGNUP_WITH_GOOGLE.getOrdinal()) {
                                signUpViaGoogleLiveData.postValue(RequestFailureErrorCodes.getErrorMessageFromCode(mActivity, code, message));
                            } else if (code == ApiResponseFlags.SIGNUP_WITH_FACEBOOK.getOrdinal()) {
                                signUpViaFacebookLiveData.postValue(RequestFailureErrorCodes.getErrorMessageFromCode(mActivity, code, message));
                            } else if (code == ApiResponseFlags.BAD_REQUEST.getOrdinal() || code == ApiResponseFlags.NOT_FOUND.getOrdinal()) {
                                errorOtpMsgLiveData.postValue(RequestFailureErrorCodes.getErrorMessage(mActivity, throwable));

                            } else {
                                errorOtpMsgLiveData.postValue(RequestFailureErrorCodes.getErrorMessage(mActivity, throwable));
                            }
                        } else {
                            errorOtpMsgLiveData.postValue(RequestFailureErrorCodes.getErrorMessage(mActivity, throwable));
                        }

                    }
                });
        compositeDisposable.add(disposable);
    }


    /**
     * Checks a Facebook id with the server. Unlike addUserViaFacebook, this call returns a raw
     * ResponseBody rather than UserData.
     */
    public void checkFacebookUser(String facebookId) {
        LoadingBox.showLoadingDialog(((Activity) mContext), "");
        Disposable disposable = RestClient.getApiService().checkFbRegisterUser(facebookId, "android"
                , CommonUtils.getDeviceName(), CommonData.getDeviceToken(mContext), CommonUtils.getAppVersion(mContext), CommonUtils.getOSVersion(), CommonData.getDeviceId(mContext))
                .subscribeOn(RestClient.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody responseBody) {
                        LoadingBox.dismissLoadingDialog();
                        // The id passed in, not anything from the reply, is what fbUserId
                        // receives.
                        fbUserId.postValue(facebookId);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LoadingBox.dismissLoadingDialog();
                        if (throwable instanceof HttpException) {
                            HttpException httpException = (HttpException) throwable;
                            ResponseBody message = httpException.response().errorBody();
                            int code = httpException.code();
                            // Uses the same status-code routing as addUserViaFacebook. Unmatched
                            // HTTP codes and non-HTTP failures post to errorMessageLiveData.
                            if (code == ApiResponseFlags.USER_ALREADY_CHECKED_IN.getOrdinal()) {
                                userAlreadyExistLiveData.postValue(RequestFailureErrorCodes.getErrorMessageFromCode(mActivity, code, message));
                            } else if (code == ApiResponseFlags.SIGNUP_WITH_GOOGLE.getOrdinal()) {
                                signUpViaGoogleLiveData.postValue(RequestFailureErrorCodes.getErrorMessageFromCode(mActivity, code, message));
                            } else if (code == ApiResponseFlags.SIGNUP_WITH_FACEBOOK.getOrdinal()) {
                                signUpViaFacebookLiveData.postValue(RequestFailureErrorCodes.getErrorMessageFromCode(mActivity, code, message));
                            } else {
                                LoadingBox.dismissLoadingDialog();
                                errorMessageLiveData.postValue(RequestFailureErrorCodes.getErrorMessage(mActivity, throwable));
                            }
                        } else {
                            errorMessageLiveData.postValue(RequestFailureErrorCodes.getErrorMessage(mActivity, throwable));
                        }

                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Ends the object's request life by disposing pending calls and dropping the container and
     * context references. Every request method adds to compositeDisposable, so reset belongs after
     * the screen's last request.
     */
    public void reset() {
        unSubscribeFromObservable();
        compositeDisposable = null;
        mContext = null;
    }

}
