/*
 * Collects a one-time code that links a wallet to the signed-in user, then hands the linked
 * payment method back to the screen that launched it. onCreate reads the link state, amount and
 * city id from the intent, binds the views and shows the session phone number. Verify sends the
 * code with the current linkState to validatePaytmLinkOtp; on success returnPaymentMethod sets
 * RESULT_OK and finishes. Resend asks for a new code and replaces linkState with the state in the
 * reply, so a later verify uses the newest state.
 */
package com.fenlavik;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.fenlavik.models.razorpay.PaymentMethods;
import com.fenlavik.models.razorpay.PaymentMethodsData;
import com.fenlavik.utils.ErrorHandler;
import com.fenlavik.utils.SessionManager;
import com.fenlavik.network.ApiClient;
import com.fenlavik.loadingindicator.LoadingIndicator;
import com.fenlavik.customdialogs.DialogHelper;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LinkPaytmWalletActivity extends FragmentActivity implements View.OnClickListener {

    private Button btnVerifyOtp;
    private ImageView backButton;
    private EditText otpEditText;

    /**
     * State token for the current link attempt, sent unchanged with the code. It stays null until
     * the intent supplies it or a resend reply carries a state.
     */
    private String linkState = null;

    private TextView mobileText;
    private TextView resendText;

    /**
     * Both keep these defaults when the intent has no "linkState" extra, because readIntent reads
     * them only inside that check.
     */
    private double amount = 0.0;
    private String serviceCityId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link_paytm_wallet);
        readIntent();
        initViews();
        setListeners();
        // Must run after initViews, because it writes into mobileText, which is null until
        // findViewById sets it.
        syncUserProfile();
    }

    private void syncUserProfile() {
        // Expects a stored session user, since getUserData(...).getData() is dereferenced with no
        // null check.
        mobileText.setText(String.format("Enter OTP receive on %s", SessionManager.getUserData(LinkPaytmWalletActivity.this).getData().getPhoneNumber()));
    }

    private void initViews() {
        TextView txHead = findViewById(R.id.txtTitleLink);
        txHead.setTypeface(null, Typeface.BOLD);
        btnVerifyOtp = findViewById(R.id.mBtnVerifyOtp);
        btnVerifyOtp.setTypeface(null, Typeface.BOLD);
        otpEditText = findViewById(R.id.mEdtOtp);
        otpEditText.setTypeface(null, Typeface.BOLD);
        backButton = findViewById(R.id.backBtn);
        mobileText = findViewById(R.id.mTxtMobile);
        resendText = findViewById(R.id.mTxtResend);
    }

    private void setListeners() {
        btnVerifyOtp.setOnClickListener(this);
        backButton.setOnClickListener(this);
        resendText.setOnClickListener(this);
    }

    private void readIntent() {
        Intent intent = getIntent();
        // Amount and city id are read only when linkState is present, so an intent that carries
        // only an amount keeps amount at 0.0.
        if(intent.hasExtra("linkState")) {
            linkState = intent.getStringExtra("linkState");
            amount = intent.getDoubleExtra("amount",0);
            serviceCityId = intent.getStringExtra("serviceCityId");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBtnVerifyOtp:
                // A blank or whitespace-only code marks the field with an empty error and sends
                // nothing. A non-blank code clears any earlier marker.
                if(otpEditText.getText().toString().trim().isEmpty()){
                    otpEditText.setError("");
                    return;
                } else otpEditText.setError(null);
                // The trimmed text is sent, so a code typed as " 1234 " goes out as "1234".
                verifyOtp(otpEditText.getText().toString().trim(), linkState);
                break;
            case R.id.backBtn:
                onBackPressed();
                break;
            case R.id.mTxtResend:
                resendOtp();
                break;
        }
    }

    private void verifyOtp(String mOtp, String mState) {
        // Every path dismisses this indicator: success, failure, and the synchronous catch below.
        LoadingIndicator.show(LinkPaytmWalletActivity.this, "");
        try {
            // Arguments go in the order access token, state, code, customer id, city id, a fixed
            // 1, then amount.
            ApiClient.getApiService().validatePaytmLinkOtp(
                    SessionManager.getUserData(LinkPaytmWalletActivity.this).getData().getAccessToken(),
                    mState, mOtp,
                    SessionManager.getUserData(LinkPaytmWalletActivity.this).getData().getCustomerID(),
                    serviceCityId , 1, amount,
                    new Callback<PaymentMethodsData>() {
                        @Override
                        public void success(PaymentMethodsData mPaymentWallets, Response response) {
                            LoadingIndicator.dismiss();
                            try {
                                // If the body is null or returnPaymentMethod throws, the error is
                                // only printed and the screen stays open with the indicator
                                // already gone.
                                returnPaymentMethod(mPaymentWallets.getData());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void failure(RetrofitError e) {
                            LoadingIndicator.dismiss();
                            try {
                                // Errors that carry both an HTTP response and a kind go to
                                // ErrorHandler. Others, such as network failures with no response,
                                // get the generic message. If handling itself throws, the generic
                                // message is shown as a fallback.
                                if (e.getResponse() != null && e.getKind() != null)
                                    ErrorHandler.handleError(LinkPaytmWalletActivity.this, e);
                                else  DialogHelper.getInstance(LinkPaytmWalletActivity.this)
                                        .showMessage(getString(R.string.something_went_wrong));
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                DialogHelper.getInstance(LinkPaytmWalletActivity.this)
                                        .showMessage(getString(R.string.something_went_wrong));
                            }
                            // Logged after the dialog is shown; a null getLocalizedMessage is
                            // logged as the text "null".
                            Log.d("ValidatePaytmLinkOtp", String.valueOf(e.getLocalizedMessage()));
                        }
                    });
        } catch (Exception e) {
            LoadingIndicator.dismiss();
            e.printStackTrace();
        }
    }

    private void returnPaymentMethod(PaymentMethods paymentMethod){
        Intent returnIntent = new Intent();
        // The token goes in twice, once as its own extra and once inside the whole PaymentMethods
        // object, so the caller can read either. The object extra requires PaymentMethods to be
        // Parcelable or Serializable.
        returnIntent.putExtra("paytmSsoToken", paymentMethod.getPaytmSsoToken());
        returnIntent.putExtra("paymentMethod",paymentMethod);
        // setResult has to come before finish for the caller to receive RESULT_OK and this intent.
        setResult(RESULT_OK,returnIntent);
        finish();
    }

    private void resendOtp() {
        LoadingIndicator.show(LinkPaytmWalletActivity.this, "");
        try {
            // Any missing session data throws here inside the try. The catch at the end then
            // dismisses the indicator.
            String email = SessionManager.getUserData(LinkPaytmWalletActivity.this)
                    .getData().getEmail();
            String phoneNumber = SessionManager.getUserData(LinkPaytmWalletActivity.this)
                    .getData().getPhoneNumber();
            String customerID = SessionManager.getUserData(LinkPaytmWalletActivity.this)
                    .getData().getCustomerID();
            String accessToken = SessionManager.getUserData(LinkPaytmWalletActivity.this)
                    .getData().getAccessToken();

            // This call uses getPaytmService, and its argument order differs from verify: customer
            // id, access token, email, phone.
            ApiClient.getPaytmService().sendPaytmLinkOtp(customerID, accessToken, email,
                    phoneNumber, new Callback<String>() {
                @Override
                public void success(String mResponse, Response response) {
                    LoadingIndicator.dismiss();
                    Log.d("PaytmLinkOtp", mResponse);
                    try {
                        // Only data.state is read. For a reply {"data":{"state":"s2"}}, linkState
                        // becomes "s2". A reply with no data object throws JSONException, and a
                        // data object with no state leaves linkState unchanged; in both cases the
                        // old state is kept.
                        JSONObject jObject = new JSONObject(mResponse);
                        JSONObject data = jObject.getJSONObject("data");
                        if (data.has("state")) {
                            linkState = data.getString("state");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void failure(RetrofitError error) {
                    LoadingIndicator.dismiss();
                    // A failed resend is only logged, so the user sees the indicator disappear
                    // with no message.
                    Log.d("PaytmLinkOtp", String.valueOf(error.getLocalizedMessage()));
                }
            });
        } catch (Exception e) {
            LoadingIndicator.dismiss();
            e.printStackTrace();
        }
    }
}
