/*
 * Runs the account API calls for one screen and publishes each outcome through LiveData that the
 * screen observes. getPassword and resendPassword call the same forgotPassword endpoint but read
 * different parts of the reply, the customer id or the message. finalSignUp completes registration
 * with the customer id and access token taken from the stored user data. Every call shows a
 * loading dialog, runs the request on RestClient's scheduler and delivers on the main thread,
 * where its consumer dismisses the dialog and sets the matching LiveData or the shared error
 * message. All subscriptions go into one CompositeDisposable, which reset disposes and nulls, so
 * reset must be the last call on an instance.
 */
package com.fenlavik.modules.account.viewModel;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.fenlavik.core.model.userdata.UserData;
import com.fenlavik.retrofit.ApiService;
import com.fenlavik.retrofit.RestClient;
import com.fenlavik.utils.CommonData;
import com.fenlavik.utils.CommonDialog;
import com.fenlavik.utils.CommonUtils;
import com.fenlavik.utils.LoadingBox;
import com.fenlavik.utils.RequestFailureErrorCodes;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import com.fenlavik.R;

public class ContactDetailViewModel extends ViewModel {

    private Context mContext;
    private MutableLiveData<UserData> userLiveData;
    private CompositeDisposable compositeDisposable;
    /**
     * Shared by all three requests: each failure consumer posts the text from
     * RequestFailureErrorCodes here.
     */
    private MutableLiveData<String> errorMessageLiveData;
    private MutableLiveData<String> resendPasswordMessage;
    private MutableLiveData<UserData> addUserEmailLiveData;
    private MutableLiveData<String> customerIdLiveData;
    /**
     * The same object as mContext, cast once; it is used for dialogs and string lookups.
     */
    private Activity mActivity;

    public ContactDetailViewModel(Context mContext) {
        compositeDisposable = new CompositeDisposable();
        userLiveData = new MutableLiveData();
        errorMessageLiveData = new MutableLiveData();
        resendPasswordMessage = new MutableLiveData();
        addUserEmailLiveData = new MutableLiveData();
        customerIdLiveData = new MutableLiveData();

        this.mContext = mContext;
        // This cast throws ClassCastException unless the Context passed in is an Activity, so the
        // ViewModel can only be built from an Activity.
        mActivity = (Activity) mContext;

    }

    /**
     * This method is used to Unsubscribe from Observable when the particular resources is get destroyed.
     */
    private void unSubscribeFromObservable() {

        // The null check lets reset run more than once without failing, since reset nulls the
        // field after this call.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }

    /**
     * Requests a password by mobile number; a successful reply's data.customerID is posted to
     * customerIdLiveData.
     */
    public void getPassword(String mobileNumber, String countryCode) {
        // Show loading indicator.
        LoadingBox.showLoadingDialog((Activity) mContext, "");
        // Requesting api for password.
        Disposable disposable = RestClient.getApiService().forgotPassword(mobileNumber, countryCode, "false")
                .subscribeOn(RestClient.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getPasswordConsumer(), getPasswordErrorConsumer());

        // Kept in the composite so that reset can cancel the request if the screen goes away
        // before it finishes.
        compositeDisposable.add(disposable);
    }


    public void finalSignUp(String emailId, String firstname, String lastname, String countryCode, String password) {
        // Show loading indicator.
        LoadingBox.showLoadingDialog((Activity) mContext, "");
        // Requesting api for sign up.
        ApiService apiService = RestClient.getApiService();
        // Precondition: the stored user data must already hold a customer id and access token,
        // since both are sent with the sign-up.
        UserData userData = CommonData.getUserData(mContext);
        Disposable disposable = apiService.signUpFinal(emailId, userData.getData().getCustomerID(), userData.getData().getAccessToken(),
                firstname, lastname, password, "android", CommonUtils.getDeviceName(), CommonData.getDeviceToken(mContext), CommonUtils.getAppVersion(mContext),
                CommonUtils.getOSVersion(), CommonData.getDeviceId(mContext)).subscribeOn(RestClient.subscribeScheduler()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserData>() {
                    @Override
                    public void accept(UserData userData) {
                        LoadingBox.dismissLoadingDialog();
                        try {
                            // If posting the result throws, the generic request-failure dialog is
                            // shown instead.
                            setUserLiveData(userData);
                        } catch (Exception e) {
                            CommonDialog.With(mActivity).showRequestFailureDialog(mActivity.getString(R.string.request_failure_message),
                                    null);
                        }

                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        LoadingBox.dismissLoadingDialog();
                        // Any Throwable from the request becomes user-facing text through
                        // RequestFailureErrorCodes, which the screen reads from the error
                        // LiveData.
                        errorMessageLiveData.setValue( RequestFailureErrorCodes.getErrorMessage( mActivity, throwable ) );
                    }
                });

        compositeDisposable.add(disposable);
    }

    /**
     * Consumer of get One time password api.
     */
    private Consumer<ResponseBody> getPasswordConsumer() {
        return new Consumer<ResponseBody>() {
            @Override
            public void accept(ResponseBody responseBody) {
                try {
                    LoadingBox.dismissLoadingDialog();
                    // Expects a body shaped like {"data":{"customerID":...}}; bad JSON, a missing
                    // key or a read error falls to the catch, which shows the generic failure
                    // dialog and leaves customerIdLiveData unchanged.
                    JSONObject jsonObject = new JSONObject(responseBody.string());
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    String customerId = dataObject.getString("customerID");

                    customerIdLiveData.setValue(customerId);

                } catch (Exception e) {
                    LoadingBox.dismissLoadingDialog();
                    CommonDialog.With(mActivity).showRequestFailureDialog(mActivity.getString(R.string.request_failure_message),
                            null);
                }
            }
        };
    }

    /**
     * Error consumer for Get One time password api.
     */
    private Consumer<Throwable> getPasswordErrorConsumer() {
        return new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

                LoadingBox.dismissLoadingDialog();
                errorMessageLiveData.setValue( RequestFailureErrorCodes.getErrorMessage( mActivity, throwable ) );
            }
        };
    }

    public MutableLiveData<UserData> getAddUserEmailLiveData() {
        return addUserEmailLiveData;
    }

    public MutableLiveData<String> getCustomerIdLiveData() {
        return customerIdLiveData;
    }

    public MutableLiveData<String> getErrorMessageLiveData() {
        return errorMessageLiveData;
    }

    public MutableLiveData<String> getResendPasswordMessage() {
        return resendPasswordMessage;
    }

    public MutableLiveData<UserData> getUserLiveData() {
        return userLiveData;
    }

    private void setUserLiveData(UserData userData) {
        this.userLiveData.setValue(userData);
    }


    /**
     * Calls the same endpoint as getPassword but keyed by the customer id from that earlier call,
     * and posts the reply's top-level message rather than an id.
     */
    public void resendPassword(String customerId, String countryCode) {
        // Show loading indicator.
        LoadingBox.showLoadingDialog((Activity) mContext, "");
        // Requesting api for get one time password.
        Disposable disposable = RestClient.getApiService().forgotPassword(customerId, countryCode, "false").
                subscribeOn(RestClient.subscribeScheduler()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(resendPasswordConsumer(), resendPasswordErrorConsumer());

        compositeDisposable.add(disposable);
    }

    /**
     * Consumer of resend password api.
     */
    private Consumer<ResponseBody> resendPasswordConsumer() {
        return new Consumer<ResponseBody>() {
            @Override
            public void accept(ResponseBody responseBody) {
                try {
                    LoadingBox.dismissLoadingDialog();
                    JSONObject jsonObject = new JSONObject(responseBody.string());
                    // A reply without a "message" key goes to the catch and shows the generic
                    // failure dialog.
                    String msgSent = jsonObject.getString("message");
                    resendPasswordMessage.setValue(msgSent);

                } catch (Exception e) {
                    LoadingBox.dismissLoadingDialog();
                    CommonDialog.With(mActivity).showRequestFailureDialog(mActivity.getString(R.string.request_failure_message),
                            null);
                }
            }
        };
    }

    /**
     * Error consumer for resend password api.
     */
    private Consumer<Throwable> resendPasswordErrorConsumer() {
        return new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

                LoadingBox.dismissLoadingDialog();
                errorMessageLiveData.setValue( RequestFailureErrorCodes.getErrorMessage( mActivity, throwable ) );
            }
        };
    }

    /**
     * This method is used to reset the ViewModel to its initial state.
     * <p>
     * We must clear the object when it is not in use for avoiding memory leak.
     * Here, we are clearing all the objects by assigning NULL to states and context.
     */
    public void reset() {

        // Disposing first cancels pending requests, so their consumers never touch the context and
        // activity that are nulled next.
        unSubscribeFromObservable();
        // From here on every request method fails on compositeDisposable.add, and the loading
        // dialog calls get a null activity.
        compositeDisposable = null;
        mContext = null;
        mActivity = null;
    }
}
