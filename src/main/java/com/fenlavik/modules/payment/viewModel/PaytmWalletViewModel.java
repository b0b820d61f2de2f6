/*
 * Links a Paytm wallet to the signed-in user and records an add-money result through the app's
 * REST API. Each public action shows a loading dialog and reads the user's customer id, access
 * token and contact details from CommonData. It then runs the request on RestClient's scheduler
 * and handles the reply on the main thread. Results reach the screen through LiveData: the link
 * state from sending the OTP, payment methods after validating it, and a booking id or error text
 * after the add-money callback. Request errors dismiss the dialog and go to
 * RequestFailureErrorCodes.
 */
package com.fenlavik.modules.payment.viewModel;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.fenlavik.modules.payment.model.PaymentMethodsData;
import com.fenlavik.retrofit.ApiService;
import com.fenlavik.retrofit.RestClient;
import com.fenlavik.utils.CommonData;
import com.fenlavik.utils.CommonUtils;
import com.fenlavik.utils.LoadingBox;
import com.fenlavik.utils.RequestFailureErrorCodes;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.functions.Consumer;

import com.fenlavik.R;

public class PaytmWalletViewModel extends ViewModel {

    /**
     * Holds the subscriptions of all three requests so reset() can cancel them together.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private MutableLiveData<String> paytmLinkStateLiveData = new MutableLiveData<>();
    /**
     * Last link state received, readable without observing; it stays null until a send-OTP reply
     * carries "state".
     */
    private String paytmLinkState = null;
    private MutableLiveData<PaymentMethodsData> paymentMethodsLiveData = new MutableLiveData<>();
    private MutableLiveData<String> addMoneyErrorLiveData = new MutableLiveData<>();
    private MutableLiveData<String> mBookingIdLiveData = new MutableLiveData<>();

    private Activity mActivity;
    private Context mContext;

    /**
     * The context must be an Activity, or the cast throws ClassCastException. The Activity is used
     * for dialogs, user data and string resources.
     */
    public PaytmWalletViewModel(Context context) {
        this.mContext = context;
        mActivity = (Activity) context;
    }

    /**
     * Cancels pending requests so their callbacks no longer post, then drops the container and
     * context. Call it only after the last request, since every request method adds to the
     * container it nulls.
     */
    public void reset() {
        unSubscribeFromObservable();
        compositeDisposable = null;
        mContext = null;
    }

    // Disposes all pending API subscriptions.
    private void unSubscribeFromObservable() {
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }

    public MutableLiveData<String> getPaytmLinkStateLiveData() {
        return paytmLinkStateLiveData;
    }

    /**
     * Sends the user's customer id, token, email and phone so the server issues a link OTP. The
     * reply's data.state is kept in the field and also posted.
     */
    public void sentPaytmLinkOtp() {
        LoadingBox.showLoadingDialog(mActivity, "");
        ApiService apiService = RestClient.getApiService();

        String email = CommonData.getUserData(mActivity).getData().getEmail();
        String phoneNumber = CommonData.getUserData(mActivity).getData().getPhoneNumber();

        Disposable disposable = apiService.sendPaytmLinkOtp(CommonData.getUserData(mActivity).getData().getCustomerID(),
                CommonData.getUserData(mActivity).getData().getAccessToken(), email, phoneNumber)
                .subscribeOn(RestClient.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody responseBody) throws Exception {

                        try {
                            LoadingBox.dismissLoadingDialog();
                            // string() consumes the body. A reply without a "data" object throws
                            // JSONException, which is only logged, so nothing is posted and the
                            // dialog is already gone.
                            JSONObject jsonObj = new JSONObject(responseBody.string());
                            JSONObject dataObj = jsonObj.getJSONObject("data");

                            // Without a "state" key, observers get no update and the cached state
                            // keeps its previous value.
                            if (dataObj.has("state")) {
                                paytmLinkState = dataObj.getString("state");
                                paytmLinkStateLiveData.postValue(paytmLinkState);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LoadingBox.dismissLoadingDialog();
                        RequestFailureErrorCodes.checkCode(mActivity, throwable);

                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Sends the entered OTP, phone and state with the customer id, the constant 1 and walletPrice.
     * The parsed PaymentMethodsData is posted unchanged.
     */
    public void validatePaytmLinkOtp(String otp, String phone, String state, double walletPrice) {
        LoadingBox.showLoadingDialog(mActivity, "");
        ApiService apiService = RestClient.getApiService();
        String user_id = CommonData.getUserData(mActivity).getData().getCustomerID();

        // The access token comes first here, unlike sendPaytmLinkOtp where the customer id leads.
        Disposable disposable = apiService.validatePaytmLinkOtp(CommonData.getUserData(mActivity).getData().getAccessToken(),
                phone, otp, user_id, state, 1, walletPrice)
                .subscribeOn(RestClient.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PaymentMethodsData>() {
                    @Override
                    public void accept(PaymentMethodsData paymentMethodsData) throws Exception {

                        try {
                            LoadingBox.dismissLoadingDialog();
                            paymentMethodsLiveData.postValue(paymentMethodsData);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LoadingBox.dismissLoadingDialog();
                        RequestFailureErrorCodes.checkCode(mActivity, throwable);
                    }
                });
        compositeDisposable.add(disposable);
    }

    public MutableLiveData<PaymentMethodsData> getPaymentMethodsLiveData() {
        return paymentMethodsLiveData;
    }

    public MutableLiveData<String> getBookingIdLiveData() {
        return mBookingIdLiveData;
    }

    public MutableLiveData<String> getAddMoneyErrorLiveData() {
        return addMoneyErrorLiveData;
    }

    public String getPaytmLinkState() {
        return paytmLinkState;
    }

    /**
     * Forwards the Bundle from the Paytm add-money flow to the server as a string map. It also
     * sends the order id, the amount, the stored Paytm SSO token and the user's phone. A
     * successful reply yields a booking id.
     */
    public void paytmAddMoneyCallback(Bundle inResponse, String orderId, double walletAmount) {
        LoadingBox.showLoadingDialog(mActivity, "");

        HashMap<String, String> hm = CommonUtils.bundleToMap(inResponse);

        ApiService apiService = RestClient.getApiService();

        String user_id = CommonData.getUserData(mActivity).getData().getCustomerID();
        String access_token = CommonData.getUserData(mActivity).getData().getAccessToken();
        String ssoToken = CommonData.getPaytmWalleAccessToken(mActivity);
        String phone_number = CommonData.getUserData(mActivity).getData().getPhoneNumber();
        // The same fixed client IP and channel values go with every callback.
        String client_ip = "127.0.0.1";
        String channel = "WAP";

        Disposable disposable = apiService.paytmAddMoneyCallback(access_token, user_id, ssoToken, phone_number,
                orderId, client_ip, walletAmount, channel, hm)
                .subscribeOn(RestClient.subscribeScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody responseBody) throws Exception {
                        try {
                            LoadingBox.dismissLoadingDialog();
                            JSONObject jsonObj = new JSONObject(responseBody.string());

                            // Both keys must be present, but the status value is never checked. So
                            // {"status":"x","bookingIDForCustomer":"B1"} posts "B1", and any other
                            // shape posts the add_money_error text.
                            if(jsonObj.has("status") && jsonObj.has("bookingIDForCustomer")){
                                String bookingId = jsonObj.getString("bookingIDForCustomer");
                                mBookingIdLiveData.postValue(bookingId);
                            }else {
                                addMoneyErrorLiveData.postValue(mActivity.getString(R.string.add_money_error));
                            }

                        } catch (Exception e) {
                            // An unreadable body or invalid JSON also posts the error text, so any
                            // reply the server returns ends in one of the two LiveData outcomes.
                            e.printStackTrace();
                            addMoneyErrorLiveData.postValue(mActivity.getString(R.string.add_money_error));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Request failures post nothing to addMoneyErrorLiveData; only
                        // RequestFailureErrorCodes reacts to them.
                        LoadingBox.dismissLoadingDialog();
                        RequestFailureErrorCodes.checkCode(mActivity, throwable);
                    }
                });
        // Tracked so reset() can cancel it before the reply arrives.
        compositeDisposable.add(disposable);
    }


}
