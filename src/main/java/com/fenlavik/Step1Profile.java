/*
 * Collects a name and an email, prefilled from the stored user data, and enables Done only while
 * the email passes isValidEmail and the name is not empty. Done first asks the server about the
 * email. A not-found status leads to signUp, which registers with the stored phone number and
 * saves the returned user. An answer marking a non-social account opens a dialog that can move on
 * to Login. Every server call shows the loading indicator and dismisses it in both callbacks
 * before acting on the result.
 */
package com.fenlavik;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlavik.core.model.userdata.Data;
import com.fenlavik.customdialogs.DialogHelper;
import com.fenlavik.core.model.userdata.UserData;
import com.fenlavik.loadingindicator.LoadingIndicator;
import com.fenlavik.modules.account.model.SocialMediaLoginResponse;
import com.fenlavik.network.ApiClient;
import com.fenlavik.utils.CommonData;
import com.fenlavik.utils.CommonUtils;
import com.fenlavik.utils.ErrorHandler;
import com.fenlavik.utils.SessionManager;
import com.fenlavik.utils.enums.ApiResponseFlags;
import com.fenlavik.utils.enums.ValidationLevels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Profile completion: the user gives a name and an email. An email no account has yet signs the
 * user up with the stored phone number; an email of a password account is offered a log-in.
 * Callers pass no extras; an "entrance" extra, when given, is passed on to Login.
 */
public class Step1Profile extends BaseActivity {

    private EditText nameField;
    private EditText emailField;
    private TextView doneButton;
    /**
     * Empty unless the starting intent carries the extra, so Login always receives an "entrance"
     * value, possibly an empty one.
     */
    private String entrance = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_step1_profile);
        if (getIntent().hasExtra("entrance")) {
            entrance = getIntent().getStringExtra("entrance");
        }
        nameField = (EditText) findViewById(R.id.etName);
        emailField = (EditText) findViewById(R.id.etEmail);
        doneButton = (TextView) findViewById(R.id.txt_done);
        ((ImageView) findViewById(R.id.backBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Prefills from the session. The text watchers are added only after this, so these setText
        // calls fire no update, which is why updateDoneButton is called once below.
        UserData userData = SessionManager.getUserData(this);
        if (userData != null && userData.getData() != null) {
            Data data = userData.getData();
            nameField.setText(data.getName());
            emailField.setText(data.getEmail());
        }

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit of either field, so the button follows the text without a
                // separate validation step.
                updateDoneButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        nameField.addTextChangedListener(watcher);
        emailField.addTextChangedListener(watcher);
        // Sets the first state for the prefilled text; a saved name and a valid saved email leave
        // Done enabled at once.
        updateDoneButton();

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkSocialAccount();
            }
        });
    }

    private void updateDoneButton() {
        // Both conditions must hold; an empty name or an email failing isValidEmail keeps the
        // button disabled.
        doneButton.setEnabled(isValidEmail(emailField.getText().toString().trim())
                && !nameField.getText().toString().isEmpty());
    }

    /** Asks whether the email belongs to an account; an unknown email goes on to the sign-up. */
    private void checkSocialAccount() {
        // Both callbacks dismiss this first, so the indicator never stays up after an answer.
        LoadingIndicator.show(this, "");
        ApiClient.getService().checkSocialLogin(emailField.getText().toString().trim(), "android",
                CommonUtils.getDeviceName(), CommonData.getDeviceToken(this), CommonUtils.getAppVersion(this),
                CommonUtils.getOSVersion(), CommonData.getDeviceId(this),
                new Callback<SocialMediaLoginResponse>() {
                    @Override
                    public void success(SocialMediaLoginResponse result, Response response) {
                        LoadingIndicator.dismiss();
                        // Only an explicit false isSocial opens the dialog; a null flag, null data
                        // or a true flag ends the call with just the indicator dismissed.
                        if (result != null && result.getData() != null
                                && Boolean.FALSE.equals(result.getData().isSocial())) {
                            // The server's message is preferred; the fixed text is used only when
                            // it is null.
                            showLoginDialog(result.getMessage() != null ? result.getMessage()
                                    : "This email is already registered. Please log in with it.");
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        LoadingIndicator.dismiss();
                        // A failure with no response (no HTTP status, as on a network error) goes
                        // to ErrorHandler. Only a status equal to CustomerNotFound's ordinal
                        // counts as an unknown email and starts the sign-up.
                        if (error.getResponse() != null
                                && error.getResponse().getStatus() == ApiResponseFlags.CustomerNotFound.getOrdinal()) {
                            signUp();
                        } else {
                            ErrorHandler.handleError(Step1Profile.this, error);
                        }
                    }
                });
    }

    private void signUp() {
        // Stays empty when the session holds no phone number, and the sign-up is then sent with
        // the empty string.
        String phoneNumber = "";
        UserData stored = SessionManager.getUserData(this);
        if (stored != null && stored.getData() != null && stored.getData().getPhoneNumber() != null) {
            phoneNumber = stored.getData().getPhoneNumber();
        }
        LoadingIndicator.show(this, "");
        ApiClient.getService().mobileSignupCustomer(phoneNumber, emailField.getText().toString().trim(),
                nameField.getText().toString().trim(), "android", CommonUtils.getAppVersion(this),
                CommonUtils.getDeviceName(), CommonData.getDeviceToken(this), CommonData.getDeviceId(this),
                new Callback<UserData>() {
                    @Override
                    public void success(UserData userData, Response response) {
                        LoadingIndicator.dismiss();
                        // A successful call without user data is reported as a generic error, and
                        // the screen stays open.
                        if (userData == null || userData.getData() == null) {
                            DialogHelper.getInstance(Step1Profile.this).showMessage(getString(R.string.something_went_wrong));
                            return;
                        }
                        // Saved before navigating or finishing, so the stored user is current
                        // whichever branch runs next.
                        CommonData.saveUserData(Step1Profile.this, userData);
                        // Users that still lack contact details fill them in next
                        if ((int) userData.getData().getValidationLevel() == ValidationLevels.LEVEL_1.getValidationLevel()) {
                            startActivity(new Intent(Step1Profile.this, SignUP.class));
                        }
                        // Runs for every validation level, so after starting SignUP this screen
                        // still returns RESULT_OK to its caller and closes.
                        setResult(Activity.RESULT_OK);
                        finish();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        LoadingIndicator.dismiss();
                        ErrorHandler.handleError(Step1Profile.this, error);
                    }
                });
    }

    private void showLoginDialog(String message) {
        // A fresh dialog on each call. Cancel only dismisses it, leaving the user here to change
        // the email.
        final Dialog dialog = new Dialog(this, R.style.Theme_AppCompat_Translucent);
        dialog.setContentView(R.layout.dialog_for_login);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((TextView) dialog.findViewById(R.id.textMessage)).setText(message);
        ((Button) dialog.findViewById(R.id.btnCancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ((Button) dialog.findViewById(R.id.btnOk)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Passes the entrance value on and finishes this screen, so Back from Login does
                // not come back here.
                Intent intent = new Intent(Step1Profile.this, Login.class);
                intent.putExtra("entrance", entrance);
                startActivity(intent);
                finish();
            }
        });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        finish();
        // Called right after finish so the closing uses the left-to-right slide; super is not
        // called because finish already closes the activity.
        overridePendingTransition(R.anim.animation_from_left, R.anim.animation_to_right);
    }
}
