/*
 * Runs the login and sign-up network calls for the account screens and reports each outcome
 * through LiveData fields that the screen observes. Each public request method shows a loading
 * dialog and sends the request with device details from CommonData and CommonUtils. The request
 * runs on RestClient's scheduler, and its result is handled on the Android main thread. A success
 * hands a UserData to userLiveData and records the channel used in loginSuccessBy or
 * signupSuccessBy. A failure is sorted by HTTP status code into a dedicated error LiveData or a
 * generic message. All subscriptions go into one CompositeDisposable, which reset disposes.
 */
package com.fenlavik.modules.account.viewModel;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.fenlavik.core.model.userdata.UserData;
import com.fenlavik.modules.account.model.OtpResponse;
import com.fenlavik.modules.account.model.SocialMediaLoginResponse;
import com.fenlavik.retrofit.RestClient;
import com.fenlavik.utils.CommonData;
import com.fenlavik.utils.CommonDialog;
import com.fenlavik.utils.CommonUtils;
import com.fenlavik.utils.LoadingBox;
import com.fenlavik.utils.RequestFailureErrorCodes;
import com.fenlavik.utils.enums.ApiResponseFlags;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import io.reactivex.android.schedulers.AndroidSchedulers;

import retrofit2.HttpException;

import okhttp3.ResponseBody;

import com.fenlavik.R;

/**
 * Takes a constructor argument and has no no-argument constructor, so a ViewModelProvider can only
 * build it through a custom factory.
 */
public class LoginViewModel extends ViewModel
{

    /**
     * Collects the Disposable of every request this model starts, so that reset can cancel all of
     * them at once.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Receives the UserData from every successful login or sign-up, always through
     * setUserLiveData.
     */
    private MutableLiveData<UserData> userLiveData = new MutableLiveData<>();
    private MutableLiveData<OtpResponse> otpLiveData = new MutableLiveData<>();
    private MutableLiveData<SocialMediaLoginResponse> socialMediaLoginLiveData = new MutableLiveData<>();
    /**
     * Carries the server's message when a status code equals SIGNUP_WITH_GOOGLE. It is posted by
     * checkSocialMediaAccount, forgotPassword, getOtpForLogin, both email logins and loginViaOTP.
     */
    private MutableLiveData<String> signUpViaGoogleLiveData = new MutableLiveData<>();
    /**
     * Same role as the Google field for the SIGNUP_WITH_FACEBOOK code. loginUserViaEmail and
     * loginUserViaEmailNew never post to it.
     */
    private MutableLiveData<String> signUpViaFacebookLiveData = new MutableLiveData<>();

    /**
     * Holds "email", "facebook" or "google" after a successful login. loginViaOTP also reports
     * "email" here.
     */
    public MutableLiveData<String> loginSuccessBy = new MutableLiveData<>();
    /**
     * Holds "facebook" or "google" after a successful sign-up. This includes the sign-up that
     * loginViaFacebook or loginViaGoogle starts when the customer is not found.
     */
    public MutableLiveData<String> signupSuccessBy = new MutableLiveData<>();
    /**
     * Posted as 1 by the generic failure branches. The one exception is forgotPassword, which
     * posts 0 when the failure is not an HttpException, so an observer can tell that case apart.
     */
    public MutableLiveData<Integer> emailDntError = new MutableLiveData<>();
    /**
     * Carries the message built from the response body for the CustomerNotFound code. Only
     * checkSocialMediaAccount, forgotPassword and getOtpForLogin post it.
     */
    public MutableLiveData<String> emailNotFoundError = new MutableLiveData<>();
    /**
     * Posted only by loginUserViaEmailNew, when the status equals IncorrectPassword.
     */
    public MutableLiveData<String> incorrectPasswordError = new MutableLiveData<>();

    /**
     * Posted only on a successful forgotPassword call.
     */
    private MutableLiveData<String> forgotPassMessageLiveData = new MutableLiveData<>();
    /**
     * Generic error text that most failure branches use.
     */
    private MutableLiveData<String> errorMessageLiveData = new MutableLiveData<>();;
    /**
     * Error text for the OTP flow. loginViaOTP uses it for its fallback failures, and so does
     * forgotPassword for HTTP codes it does not route elsewhere.
     */
    private MutableLiveData<String> errorOtpMsgLiveData = new MutableLiveData<>();;

    /**
     * Used for the device token, device id and app version on every request.
     */
    private Context mContext;
    /**
     * Used to resolve error messages and to show the request-failure dialog.
     */
    private Activity mActivity;


    /**
     * The context must be an Activity. Otherwise the cast below throws ClassCastException and the
     * model is never built.
     */
    public LoginViewModel(Context context)
    {
        mContext = context;
        mActivity = (Activity) mContext;
    }

    /**
     * Uses postValue, so it works from any thread, including the main-thread callbacks where it is
     * called here.
     */
    private void setUserLiveData(UserData userData)
    {
        userLiveData.postValue(userData);
    }

    /**
     * The null check is needed because reset sets the field to null after disposing it. The
     * isDisposed check skips a second dispose.
     */
    private void unSubscribeFromObservable()
    {
        if (compositeDisposable != null && !compositeDisposable.isDisposed())
        {
            compositeDisposable.dispose();
        }
    }

    /**
     * Signs up a new user with a Facebook identity. It is called directly, or as the fallback from
     * loginViaFacebook when the customer is not found. The server call receives the email first,
     * then the Facebook id.
     */
    public void addUserViaFacebook(final String email,final String fbId)
    {
        LoadingBox.showLoadingDialog(((Activity) mContext), "");

        Disposable compDisp = RestClient.getApiService().signUpViaFacebook(email, fbId, "android",
                CommonData.getDeviceToken(mContext), CommonUtils.getDeviceName(), CommonData.getDeviceId(mContext))
                .subscribeOn(RestClient.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserData>() {
                    @Override
                    public void accept(UserData userData)
                    {
                        // Posted before userLiveData, so an observer of the user data can check
                        // signupSuccessBy to see which channel produced it.
                        signupSuccessBy.postValue("facebook");
                        LoadingBox.dismissLoadingDialog();
                        // Writes the Facebook id the caller passed into the returned user data, so
                        // observers of userLiveData see it alongside the server's fields.
                        userData.getData().setFbID(fbId);
                        setUserLiveData(userData);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception
                    {
                        LoadingBox.dismissLoadingDialog();
                        // RequestFailureErrorCodes turns the Throwable into display text. Any
                        // failure, HTTP or network, ends here with no further routing.
                        errorMessageLiveData.postValue(RequestFailureErrorCodes.getErrorMessage(mActivity, throwable));
                    }
                });

        compositeDisposable.add(compDisp);
    }

    /**
     * Google counterpart of addUserViaFacebook. It also forwards the Google token id as the last
     * argument.
     */
    public void addUserViaGoogle(final String email, final String googleId, final String tokenId)
    {
        LoadingBox.showLoadingDialog((Activity) mContext, "");

        Disposable compDisp = RestClient.getApiService().signUpViaGoogle(email, googleId, "android",
                CommonData.getDeviceToken(mContext), CommonUtils.getDeviceName(), CommonData.getDeviceId(mContext),
                tokenId)
                .subscribeOn(RestClient.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserData>() {
                    @Override
                    public void accept(UserData userData)
                    {
                        signupSuccessBy.postValue("google");
                        LoadingBox.dismissLoadingDialog();
                        // Stores the Google id the caller passed on the returned user data, in the
                        // same way the Facebook sign-up stores the Facebook id.
                        userData.getData().setGooglePlusID(googleId);
                        setUserLiveData(userData);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception
                    {
                        LoadingBox.dismissLoadingDialog();
                        errorMessageLiveData.postValue(RequestFailureErrorCodes.getErrorMessage(mActivity, throwable));
                    }
                });

        compositeDisposable.add(compDisp);
    }

    /**
     * Asks the server how an email address may log in. The answer goes to
     * socialMediaLoginLiveData, and refusals are routed by status code.
     */
    public void checkSocialMediaAccount(String email)
    {
        LoadingBox.showLoadingDialog((Activity) mContext, "");

        Disposable compDisp = RestClient.getApiService().checkSocialLogin(email, "android", CommonUtils.getDeviceName(),
                CommonData.getDeviceToken(mContext), CommonUtils.getAppVersion(mContext),
                CommonUtils.getOSVersion(), CommonData.getDeviceId(mContext))
                .subscribeOn(RestClient.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SocialMediaLoginResponse>() {
                    @Override
                    public void accept(SocialMediaLoginResponse socialMediaLoginResponse) throws Exception
                    {
                        LoadingBox.dismissLoadingDialog();
                        // setValue is allowed here because observeOn has already moved this
                        // callback to the main thread.
                        socialMediaLoginLiveData.setValue(socialMediaLoginResponse);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception
                    {
                        LoadingBox.dismissLoadingDialog();
                        // An HttpException carries an HTTP status. Codes that mean "this email
                        // belongs to a Google or Facebook account" or "no such customer" each go
                        // to their own LiveData so the screen can redirect. Any other code, and
                        // any non-API failure such as a network error, sets emailDntError to 1 and
                        // posts a generic message.
                        if (throwable instanceof HttpException)
                        {
                            HttpException apiErrorResponse = (HttpException) throwable;
                            // The error body is passed along so that getErrorMessageFromCode can
                            // build the text from the server's own response, not from the
                            // exception alone.
                            ResponseBody responseBody = apiErrorResponse.response().errorBody();
                            int responseCode = apiErrorResponse.code();;
                            if (responseCode == ApiResponseFlags.SIGNUP_WITH_GOOGLE.getOrdinal()) {
                                signUpViaGoogleLiveData.postValue(RequestFailureErrorCodes.getErrorMessageFromCode(mActivity, responseCode,responseBody));
                            } else if (responseCode == ApiResponseFlags.SIGNUP_WITH_FACEBOOK.getOrdinal()) {
                                signUpViaFacebookLiveData.postValue(RequestFailureErrorCodes.getErrorMessageFromCode(mActivity, responseCode,responseBody));
                            }
                            else if (responseCode == ApiResponseFlags.CustomerNotFound.getOrdinal()) {
                                emailNotFoundError.postValue(RequestFailureErrorCodes.getErrorMessageFromCode(mActivity, responseCode,responseBody));
                            } else{
                                emailDntError.postValue(1);
                                errorMessageLiveData.postValue(RequestFailureErrorCodes.getErrorMessage(mActivity, throwable));
                            }

                        } else {
                            emailDntError.postValue(1);
                            errorMessageLiveData.postValue(RequestFailureErrorCodes.getErrorMessage(mActivity, throwable));
                        }
                    }
                });

        compositeDisposable.add(compDisp);
    }

    /**
     * Asks the server to send a password reset for the email. The second argument is the fixed
     * string "true".
     */
    public void forgotPassword(String email)
    {
        LoadingBox.showLoadingDialog((Activity) mContext, "");

        Disposable compDisp = RestClient.getApiService().forgotPassword(email, "true")
                .subscribeOn(RestClient.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody responseBody)
                    {
                        try
                        {
                            LoadingBox.dismissLoadingDialog();
                            // The response body is ignored. Any non-error response produces this
                            // fixed English text.
                            forgotPassMessageLiveData.postValue("Password successfully sent to your email ID");
                        }
                        catch (Exception e)
                        {
                            // Shows a dialog with the request_failure_message string if anything
                            // in the success path throws.
                            CommonDialog.With(mActivity).showRequestFailureDialog(mActivity.getString(R.string.request_failure_message), null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception
                    {
                        LoadingBox.dismissLoadingDialog();
                        // Uses the same code routing as checkSocialMediaAccount, with two
                        // differences. Unrouted HTTP codes post to errorOtpMsgLiveData, and
                        // non-HTTP failures set emailDntError to 0, not 1.
                        if (throwable instanceof HttpException)
                        {
                            HttpException apiErrorResponse = (HttpException) throwable;
                            ResponseBody responseBody = apiErrorResponse.response().errorBody();
                            int responseCode = apiErrorResponse.code();
                            if (responseCode == ApiResponseFlags.SIGNUP_WITH_GOOGLE.getOrdinal()) {
                                signUpViaGoogleLiveData.postValue(RequestFailureErrorCodes.getErrorMessageFromCode(mActivity, responseCode,responseBody));
                            } else if (responseCode == ApiResponseFlags.SIGNUP_WITH_FACEBOOK.getOrdinal()) {
                                signUpViaFacebookLiveData.postValue(RequestFailureErrorCodes.getErrorMessageFromCode(mActivity, responseCode,responseBody));
                            }
                            else if (responseCode == ApiResponseFlags.CustomerNotFound.getOrdinal()) {
                                emailNotFoundError.postValue(RequestFailureErrorCodes.getErrorMessageFromCode(mActivity, responseCode,responseBody));
                            } else {
                                emailDntError.postValue(1);
                                errorOtpMsgLiveData.postValue(RequestFailureErrorCodes.getErrorMessage(mActivity, throwable));
                            }

                        }
                        else {
                            emailDntError.postValue(0);
                            errorMessageLiveData.postValue(RequestFailureErrorCodes.getErrorMessage(mActivity, throwable));
                        }
                    }
                });
        compositeDisposable.add(compDisp);
    }

    /**
     * The getters return the mutable fields, so callers can also post values into them.
     */
    public MutableLiveData<String> getErrorMessageLiveData()
    {
        return errorMessageLiveData;
    }

    public MutableLiveData<String> getErrorOtpMsgLiveData()
    {
        return errorOtpMsgLiveData;
    }

    public MutableLiveData<String> getForgotPassMessageLiveData()
    {
        return forgotPassMessageLiveData;
    }

    /**
     * Requests a one-time password for the email. The final false argument is passed through
     * unchanged. The code that comes back is used later by loginViaOTP.
     */
    public void getOtpForLogin(String email)
    {
        LoadingBox.showLoadingDialog((Activity) mContext, "");

        Disposable compDisp = RestClient.getApiService().getOtpForLogin(email, "android",
                CommonUtils.getDeviceName(),
                CommonData.getDeviceToken(mContext),
                CommonUtils.getAppVersion(mContext),
                CommonUtils.getOSVersion(),
                CommonData.getDeviceId(mContext),false)
                .subscribeOn(RestClient.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<OtpResponse>() {
                    @Override
                    public void accept(OtpResponse otpResponse) throws Exception
                    {
                        LoadingBox.dismissLoadingDialog();
                        // setValue is valid because this callback runs on the main thread.
                        otpLiveData.setValue(otpResponse);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception
                    {
                        LoadingBox.dismissLoadingDialog();
                        // Routing matches checkSocialMediaAccount. The Google, Facebook and
                        // CustomerNotFound codes each go to their own LiveData, and anything else
                        // sets emailDntError to 1 with a generic message.
                        if (throwable instanceof HttpException)
                        {
                            HttpException apiErrorResponse = (HttpException) throwable;
                            ResponseBody responseBody = apiErrorResponse.response().errorBody();
                            int responseCode = apiErrorResponse.code();
                            if (responseCode == ApiResponseFlags.SIGNUP_WITH_GOOGLE.getOrdinal()) {
                                signUpViaGoogleLiveData.postValue(RequestFailureErrorCodes.getErrorMessageFromCode(mActivity, responseCode, responseBody));
                            } else if (responseCode == ApiResponseFlags.SIGNUP_WITH_FACEBOOK.getOrdinal()) {
                                signUpViaFacebookLiveData.postValue(RequestFailureErrorCodes.getErrorMessageFromCode(mActivity, responseCode, responseBody));
                            }
                            else if (responseCode == ApiResponseFlags.CustomerNotFound.getOrdinal()) {
                                emailNotFoundError.postValue(RequestFailureErrorCodes.getErrorMessageFromCode(mActivity, responseCode,responseBody));
                            } else {
                                emailDntError.postValue(1);
                                errorMessageLiveData.postValue(RequestFailureErrorCodes.getErrorMessage(mActivity, throwable));
                            }

                        } else {
                            emailDntError.postValue(1);
                            errorMessageLiveData.postValue(RequestFailureErrorCodes.getErrorMessage(mActivity, throwable));
                        }
                    }
                });

        compositeDisposable.add(compDisp);
    }

    /**
     * Exposed as read-only LiveData, unlike most getters here.
     */
    public LiveData<OtpResponse> getOtpResponse()
    {
        return otpLiveData;
    }

    public MutableLiveData<String> getSignUpViaFacebookLiveData()
    {
        return signUpViaFacebookLiveData;
    }

    public MutableLiveData<String> getSignUpViaGoogleLiveData()
    {
        return signUpViaGoogleLiveData;
    }

    /**
     * Read-only view of the result posted by checkSocialMediaAccount.
     */
    public LiveData<SocialMediaLoginResponse> getSocialMediaLoginResponse()
    {
        return socialMediaLoginLiveData;
    }

    /**
     * Observers get the UserData from any login or sign-up path and can read loginSuccessBy or
     * signupSuccessBy to tell which one it was.
     */
    public MutableLiveData<UserData> getUserLiveData()
    {
        return userLiveData;
    }

    /**
     * Logs in with a user name and password. The only status code routed separately is
     * SIGNUP_WITH_GOOGLE. Every other failure sets emailDntError to 1 and posts a generic message.
     */
    public void loginUserViaEmail(String userName, String password)
    {
        LoadingBox.showLoadingDialog((Activity) mContext, "");

        Disposable compDisp = RestClient.getApiService().loginViaEmail(userName,
                password, "android", CommonUtils.getDeviceName(), CommonData.getDeviceToken(mContext),
                CommonUtils.getAppVersion(mContext), CommonUtils.getOSVersion(), CommonData.getDeviceId(mContext))
                .subscribeOn(RestClient.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<UserData>() {
                    @Override
                    public void accept(UserData userData) throws Exception
                    {
                        loginSuccessBy.postValue("email");
                        LoadingBox.dismissLoadingDialog();
                        setUserLiveData(userData);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception
                    {
                        LoadingBox.dismissLoadingDialog();
                        if (throwable instanceof HttpException)
                        {
                            HttpException apiErrorResponse = (HttpException) throwable;
                            ResponseBody responseBody = apiErrorResponse.response().errorBody();
                            int responseCode = apiErrorResponse.code();
                            // For example, if the status equals SIGNUP_WITH_GOOGLE, only
                            // signUpViaGoogleLiveData is posted. emailDntError and
                            // errorMessageLiveData keep their old values.
                            if (responseCode == ApiResponseFlags.SIGNUP_WITH_GOOGLE.getOrdinal()) {
                                signUpViaGoogleLiveData.postValue(RequestFailureErrorCodes.getErrorMessageFromCode(mActivity, responseCode,responseBody));
                            } else {
                                emailDntError.postValue(1);
                                errorMessageLiveData.postValue(RequestFailureErrorCodes.getErrorMessage(mActivity, throwable));
                            }

                        } else {
                            emailDntError.postValue(1);
                            errorMessageLiveData.postValue(RequestFailureErrorCodes.getErrorMessage(mActivity, throwable));
                        }
                    }
                });
        compositeDisposable.add(compDisp);
    }

    /**
     * Sends the same request as loginUserViaEmail and has the same success path. Its failure
     * handling adds an IncorrectPassword branch.
     */
    public void loginUserViaEmailNew(String userName, String password)
    {
        LoadingBox.showLoadingDialog((Activity) mContext, "");

        Disposable compDisp = RestClient.getApiService().loginViaEmail(userName,
                password, "android", CommonUtils.getDeviceName(), CommonData.getDeviceToken(mContext),
                CommonUtils.getAppVersion(mContext), CommonUtils.getOSVersion(), CommonData.getDeviceId(mContext))
                .subscribeOn(RestClient.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<UserData>() {
                    @Override
                    public void accept(UserData userData) throws Exception
                    {
                        loginSuccessBy.postValue("email");
                        LoadingBox.dismissLoadingDialog();
                        setUserLiveData(userData);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception
                    {
                        LoadingBox.dismissLoadingDialog();
                        if (throwable instanceof HttpException)
                        {
                            HttpException apiErrorResponse = (HttpException) throwable;
                            ResponseBody responseBody = apiErrorResponse.response().errorBody();
                            int responseCode = apiErrorResponse.code();
                            if (responseCode == ApiResponseFlags.SIGNUP_WITH_GOOGLE.getOrdinal()) {
                                signUpViaGoogleLiveData.postValue(RequestFailureErrorCodes.getErrorMessageFromCode(mActivity, responseCode,responseBody));
                            }
                            else if (responseCode == ApiResponseFlags.IncorrectPassword.getOrdinal()) {
                                // The message comes from getErrorMessage on the Throwable, not
                                // from getErrorMessageFromCode with the response body, which the
                                // other routed branches use.
                                incorrectPasswordError.postValue(RequestFailureErrorCodes.getErrorMessage(mActivity, throwable));
                            } else {
                                emailDntError.postValue(1);
                                errorMessageLiveData.postValue(RequestFailureErrorCodes.getErrorMessage(mActivity, throwable));
                            }

                        } else {
                            emailDntError.postValue(1);
                            errorMessageLiveData.postValue(RequestFailureErrorCodes.getErrorMessage(mActivity, throwable));
                        }
                    }
                });
        compositeDisposable.add(compDisp);
    }

    /**
     * Logs in with a Facebook identity. Unlike the sign-up call, the server call takes the
     * Facebook id before the email.
     */
    public void loginViaFacebook(final String email,final String fbID)
    {
        LoadingBox.showLoadingDialog((Activity) mContext, "");

        Disposable compDisp = RestClient.getApiService().loginViaFacebook(fbID, email, "android", CommonUtils.getDeviceName(),
                CommonData.getDeviceToken(mContext), CommonUtils.getAppVersion(mContext),
                CommonUtils.getOSVersion(), CommonData.getDeviceId(mContext))
                .subscribeOn(RestClient.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserData>() {
                    @Override
                    public void accept(UserData userData)
                    {
                        loginSuccessBy.postValue("facebook");
                        LoadingBox.dismissLoadingDialog();
                        setUserLiveData(userData);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception
                    {
                        // The CustomerNotFound branch does not dismiss the dialog.
                        // addUserViaFacebook shows it again and dismisses it when the sign-up
                        // finishes, while every other branch here dismisses it directly.
                        if (throwable instanceof HttpException)
                        {
                            HttpException apiErrorResponse = (HttpException) throwable;
                            ResponseBody responseBody = apiErrorResponse.response().errorBody();
                            int responseCode = apiErrorResponse.code();
                            // Example: if the login fails with this code, addUserViaFacebook runs
                            // with the same email and id. If that sign-up succeeds,
                            // signupSuccessBy becomes "facebook" and userLiveData is set, while
                            // loginSuccessBy stays unchanged.
                            if (responseCode == ApiResponseFlags.CustomerNotFound.getOrdinal()) {
                                // No account yet: sign the user up with the same Facebook identity
                                addUserViaFacebook(email,fbID);
                            } else {
                                LoadingBox.dismissLoadingDialog();
                                errorMessageLiveData.postValue(RequestFailureErrorCodes.getErrorMessage(mActivity, throwable));
                            }

                        } else {
                            LoadingBox.dismissLoadingDialog();
                            errorMessageLiveData.postValue(RequestFailureErrorCodes.getErrorMessage(mActivity, throwable));
                        }
                    }
                });

        compositeDisposable.add(compDisp);
    }

    /**
     * Google counterpart of loginViaFacebook. It passes the Google id before the email, followed
     * by the token id and the fixed trailing arguments false and null.
     */
    public void loginViaGoogle(final String gMail, final String googleId, final String tokenId)
    {
        LoadingBox.showLoadingDialog((Activity) mContext, "");

        Disposable compDisp = RestClient.getApiService().loginViaGoogle(googleId, gMail, "android", CommonUtils.getDeviceName(),
                CommonData.getDeviceToken(mContext), CommonUtils.getAppVersion(mContext),
                CommonUtils.getOSVersion(), CommonData.getDeviceId(mContext), tokenId,false,null)
                .subscribeOn(RestClient.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserData>() {
                    @Override
                    public void accept(UserData userData)
                    {
                        loginSuccessBy.postValue("google");
                        LoadingBox.dismissLoadingDialog();
                        setUserLiveData(userData);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception
                    {
                        if (throwable instanceof HttpException)
                        {
                            HttpException apiErrorResponse = (HttpException) throwable;
                            ResponseBody responseBody = apiErrorResponse.response().errorBody();
                            int responseCode = apiErrorResponse.code();
                            // As with Facebook, a missing customer leads straight into
                            // addUserViaGoogle with the same email, id and token. The dialog stays
                            // up until that call's handlers dismiss it.
                            if (responseCode == ApiResponseFlags.CustomerNotFound.getOrdinal()) {
                                // No account yet: sign the user up with the same Google identity
                                addUserViaGoogle(gMail,googleId,tokenId);
                            } else {
                                LoadingBox.dismissLoadingDialog();
                                errorMessageLiveData.postValue(RequestFailureErrorCodes.getErrorMessage(mActivity, throwable));
                            }

                        } else {
                            LoadingBox.dismissLoadingDialog();
                            errorMessageLiveData.postValue(RequestFailureErrorCodes.getErrorMessage(mActivity, throwable));
                        }
                    }
                });
        compositeDisposable.add(compDisp);
    }

    /**
     * Completes a login with the one-time password the user received. On success it reports
     * "email" on loginSuccessBy.
     */
    public void loginViaOTP(String userName, String otpValue)
    {
        LoadingBox.showLoadingDialog((Activity) mContext, "");

        Disposable compDisp = RestClient.getApiService().loginViaOTP(userName, otpValue, "android",
                CommonUtils.getDeviceName(), CommonData.getDeviceToken(mContext),
                CommonUtils.getAppVersion(mContext), CommonUtils.getOSVersion(), CommonData.getDeviceId(mContext),
                false, null)
                .subscribeOn(RestClient.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<UserData>() {
                    @Override
                    public void accept(UserData userData) throws Exception
                    {
                        loginSuccessBy.postValue("email");
                        LoadingBox.dismissLoadingDialog();
                        setUserLiveData(userData);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception
                    {
                        LoadingBox.dismissLoadingDialog();
                        if (throwable instanceof HttpException)
                        {
                            HttpException apiErrorResponse = (HttpException) throwable;
                            ResponseBody responseBody = apiErrorResponse.response().errorBody();
                            int responseCode = apiErrorResponse.code();
                            // Only the Google and Facebook codes are routed separately.
                            // CustomerNotFound has no branch here and falls through to the OTP
                            // error message.
                            if (responseCode == ApiResponseFlags.SIGNUP_WITH_GOOGLE.getOrdinal()) {
                                signUpViaGoogleLiveData.postValue(RequestFailureErrorCodes.getErrorMessageFromCode(mActivity, responseCode,responseBody));
                            } else if (responseCode == ApiResponseFlags.SIGNUP_WITH_FACEBOOK.getOrdinal()) {
                                signUpViaFacebookLiveData.postValue(RequestFailureErrorCodes.getErrorMessageFromCode(mActivity, responseCode,responseBody));
                            }
                            else {
                                emailDntError.postValue(1);
                                // OTP failures post to errorOtpMsgLiveData, not
                                // errorMessageLiveData, so the OTP screen can show them apart from
                                // general errors.
                                errorOtpMsgLiveData.postValue(RequestFailureErrorCodes.getErrorMessage(mActivity, throwable));
                            }

                        } else {
                            emailDntError.postValue(1);
                            errorOtpMsgLiveData.postValue(RequestFailureErrorCodes.getErrorMessage(mActivity, throwable));
                        }
                    }
                });
        compositeDisposable.add(compDisp);
    }

    /**
     * Tears down the model's request state. It disposes all pending subscriptions and then drops
     * the composite and the context.
     */
    public void reset()
    {
        // Disposing first stops pending callbacks from firing and posting into the LiveData fields
        // after the screen has gone.
        unSubscribeFromObservable();
        compositeDisposable = null;
        mContext = null;
    }
}
