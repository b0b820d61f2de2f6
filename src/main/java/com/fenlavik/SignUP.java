/*
 * Runs a sign-up screen that collects a name, email and phone number, then registers the user with
 * the backend, or signs them in through Facebook or Google. onCreate wires the views and picks a
 * mode from the session's stored UserData, using its registration source, validation level and any
 * stored password and access token. The fields usePassword, passwordStored and emailOnlyFlow
 * decide which request the sign-up button sends and what it carries. Social sign-in stores the
 * provider's identity in socialLoginData and loginProvider, then calls startSocialLogin and
 * loginWithProvider to reach the backend; a CustomerNotFound status falls back to account creation
 * and then navigateAfterSocialLogin. Every successful call saves UserData through SessionManager,
 * logs analytics and leaves the screen.
 */
package com.fenlavik;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.internal.CallbackManagerImpl;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.Task;
import com.fenlavik.analytics.AnalyticsManager;
import com.fenlavik.analytics.AnalyticsUtils;
import com.fenlavik.constants.AnalyticsKey;
import com.fenlavik.constants.RegistrationSource;
import com.fenlavik.constants.SourceType;
import com.fenlavik.constants.TrackingEvent;
import com.fenlavik.constants.ValidationLevel;
import com.fenlavik.customdialogs.MessageDialog;
import com.fenlavik.facebook.FacebookHelper;
import com.fenlavik.facebook.SocialLoginData;
import com.fenlavik.facebook.SocialLoginListener;
import com.fenlavik.loadingindicator.LoadingIndicator;
import com.fenlavik.utils.enums.ApiResponseFlags;
import com.fenlavik.core.model.userdata.AlternateIDProof;
import com.fenlavik.core.model.userdata.Data;
import com.fenlavik.core.model.userdata.UserData;
import com.fenlavik.network.ApiClient;
import com.fenlavik.utils.SessionManager;
import com.fenlavik.utils.DeviceUtils;
import com.fenlavik.utils.ErrorHandler;
import com.fenlavik.utils.Logger;
import com.fenlavik.utils.NetworkUtils;
import com.fenlavik.utils.PhoneNumberFormatter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

/**
 * The activity is its own click listener only for the email clear button. Its GoogleApiClient
 * connection callbacks do little more than dismiss the loading indicator, and SocialLoginListener
 * receives the Facebook result from FacebookHelper.
 */
public class SignUP extends BaseActivity implements  View.OnClickListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, SocialLoginListener {
    private int flowState = 0;
    /**
     * Set to 1 when the Google button is tapped and back to 0 when the result for request code 18
     * arrives; onActivityResult and onConnectionFailed handle Google results only while it is 1.
     */
    int googleSignInState = 0;
    /**
     * True on the email and password path, false for accounts registered through Facebook or
     * Google. It chooses the social flag the register calls send ("0" or "1") and whether the
     * password or access token goes with it, and validateInputs checks the password only when it
     * is true.
     */
    boolean usePassword;
    /**
     * Assigned just before startSocialLogin runs; loginWithProvider switches on it to pick the
     * backend login call.
     */
    LoginProvider loginProvider;

    TextView socialLoginPromptText;

    Button nameClearButton;
    EditText nameField;
    Button emailClearButton;
    EditText emailField;
    Button phoneClearButton;

    EditText phoneNumberField;
    /**
     * Snapshot of the email field taken at the start of each register call; the addUserEmail
     * requests send this value.
     */
    String pendingEmail;
    TextView passwordSentText;
    TextView resendPasswordText;
    /**
     * Looked up from the same id as passwordField, so it is the same view; the watcher added to it
     * below repeats the clear-button toggle that setupTextWatchers already installs.
     */
    EditText passwordInput;
    EditText passwordField;
    RelativeLayout nameContainer;
    RelativeLayout emailContainer;
    RelativeLayout phoneNumberContainer;
    RelativeLayout passwordParentLayout;

    LinearLayout socialLoginLayout;
    LinearLayout signInLayout;
    RelativeLayout socialLoginPromptContainer;
    View socialLoginDivider;

    Button sendPasswordButton;
    Button passwordClearButton;
    Button signupButton;

    Button googlePlusButton;
    Button facebookButton;
    private ImageView backButton;
    CardView socialLoginCard;
    ScrollView contactDetailScrollView;

    /**
     * Attached to the backend's social-login response before it is saved, but only when the list
     * holds at least one entry.
     */
    List<AlternateIDProof> alternateIdProofs = new ArrayList<>();
    /**
     * Filled from the "entrance" intent extra. It is added to the analytics bundle only for the
     * sign-up success event.
     */
    private String entranceSource = "";

    /**
     * Written into the social-login response only when it is neither null nor empty.
     */
    String dateOfBirth = null;

    /**
     * True only when the session holds a non-empty password and access token at validation level 1
     * and, once the user types, the entered email equals the stored one. It sends the sign-up
     * button to registerWithStoredPassword and skips the password checks in validateInputs.
     */
    boolean passwordStored = false;
    /**
     * When true, both register methods post only pendingEmail through addUserEmail and then open
     * Booking instead of sending a full registration.
     */
    boolean emailOnlyFlow = false;

    /**
     * Returned by FacebookHelper when the Facebook button is registered; it stays null if that
     * registration throws. onActivityResult forwards Facebook results to it.
     */
    private CallbackManager callbackManager;
    /**
     * Holds the provider identity from Facebook or Google. Its social ID and email go to the
     * backend login and are reused for account creation when the customer is not found.
     */
    private SocialLoginData socialLoginData;
    GoogleSignInClient googleSignInClient;
    /**
     * Keeps a second resolution from starting while one is pending; it is cleared when the result
     * for code 18 arrives or when sending the resolution intent fails.
     */
    private boolean googleResolving;
    /**
     * Taken from the "source" extra and -1 when that extra is absent; navigateAfterSocialLogin
     * compares it with SourceType.ParentPricing.
     */
    int sourceId = -1;

    /**
     * Looks up every view, installs listeners, initializes the Facebook and Google sign-in, then
     * picks the password or social mode from the session. It reads the intent extras and ends with
     * the stored-credential check. The order matters: the setup helpers dereference view fields,
     * so they run only after those fields are assigned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        // Passing null user data makes logEvent send only the device and login-state fields.
        logEvent(TrackingEvent.Signup2_Load.getValue(), (UserData) null);
        // Posting to a Handler runs the screen tracking as a later message on this thread, after
        // onCreate has returned.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                SignUP.this.trackScreen(AnalyticsKey.SCREENNAME_Signup.getValue());
            }
        });
        contactDetailScrollView = (ScrollView) findViewById(R.id.contactDetailScrollbar);
        socialLoginCard = (CardView) findViewById(R.id.socialLoginCard);
        socialLoginDivider = findViewById(R.id.soacilLoginDividerRl);
        socialLoginLayout = (LinearLayout) findViewById(R.id.soacilLoginRl);
        signInLayout = (LinearLayout) findViewById(R.id.signInRl);
        sendPasswordButton = (Button) findViewById(R.id.sendPassword);
        socialLoginPromptText = (TextView) findViewById(R.id.socialLoginPrompt);
        socialLoginPromptContainer = (RelativeLayout) findViewById(R.id.socialLoginPromptContainer);
        emailClearButton = (Button) findViewById(R.id.cleanUpEmailField);
        emailClearButton.setOnClickListener(this);
        emailContainer = (RelativeLayout) findViewById(R.id.emailContainer);
        nameContainer = (RelativeLayout) findViewById(R.id.nameContainer);
        phoneNumberContainer = (RelativeLayout) findViewById(R.id.phoneNumberContainer);
        nameField = (EditText) findViewById(R.id.name);
        emailField = (EditText) findViewById(R.id.email);
        passwordSentText = (TextView) findViewById(R.id.pwdSentText);
        phoneNumberField = (EditText) findViewById(R.id.phoneNumber);
        // The formatter may insert non-digit characters into the phone field; validateInputs and
        // the register calls strip every non-digit before counting or sending, so formatting never
        // affects the number.
        new PhoneNumberFormatter().apply(PhoneNumberFormatter.FieldType.PhoneNumber, phoneNumberField);
        sendPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SignUP.this.logEvent(TrackingEvent.Signup2_Get_Pass.getValue(), (UserData) null);
                SignUP.this.requestPassword();
            }
        });
        resendPasswordText = (TextView) findViewById(R.id.resendPassword);
        resendPasswordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SignUP.this.logEvent(TrackingEvent.Signup2_Resend_Link.getValue(), (UserData) null);
                SignUP.this.requestPassword();
            }
        });
        passwordField = (EditText) findViewById(R.id.password);
        googlePlusButton = (Button) findViewById(R.id.googlePlus);
        facebookButton = (Button) findViewById(R.id.facebook);
        nameClearButton = (Button) findViewById(R.id.nameCross);
        phoneClearButton = (Button) findViewById(R.id.phoneNumberCross);
        passwordClearButton = (Button) findViewById(R.id.passwordCross);
        passwordParentLayout = (RelativeLayout) findViewById(R.id.rlParentPwd);
        // The clear buttons, watchers and focus listeners all read the fields assigned above.
        // Calling these helpers earlier would dereference null views.
        setupClearButtons();
        setupTextWatchers();
        setupFocusListeners();
        backButton = (ImageView) findViewById(R.id.backBtn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SignUP.this.onBackPressed();
            }
        });
        signupButton = (Button) findViewById(R.id.signupBtn);
        // The SDK is initialized here only once per process, before setupFacebookLogin registers
        // the Facebook button through FacebookHelper.
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(getApplicationContext());
            AppEventsLogger.activateApp(getApplication());
        }
        setupFacebookLogin();
        setupGoogleLogin();
        hideKeyboard();
        signupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SignUP.this.logEvent(TrackingEvent.Signup2_Proceed_Tap.getValue(), (UserData) null);
                // The request is sent only when validation passes. passwordStored then chooses
                // between sending the stored access token and sending the typed password.
                if (SignUP.this.validateInputs()) {
                    if (SignUP.this.passwordStored) {
                        SignUP.this.registerWithStoredPassword();
                    } else {
                        SignUP.this.proceedSignup();
                    }
                }
            }
        });
        // An account at validation level 1 gets its stored email prefilled. The email watcher is
        // already attached, so this setText runs its onTextChanged, which can set passwordStored
        // and switch the password views.
        UserData data = SessionManager.getUserData(this);
        if (data != null && data.getData() != null
                && data.getData().getValidationLevel() == ValidationLevel.LEVEL_1.getValue()) {
            emailField.setText(SessionManager.getUserData(this).getData().getEmail());
        }
        // No session data, or an account that was not registered through Facebook or Google, leads
        // to the email and password path.
        if (data == null || data.getData() == null
                || (data.getData().getRegisteredBy() != RegistrationSource.FACEBOOK.getValue()
                && data.getData().getRegisteredBy() != RegistrationSource.GOOGLE.getValue())) {
            enablePasswordSignup();
            socialLoginPromptContainer.setVisibility(View.VISIBLE);
        } else {
            // Users registered through a social network sign up without a password
            usePassword = false;
            emailField.setEnabled(false);
            emailClearButton.setVisibility(View.GONE);
            signupButton.setVisibility(View.VISIBLE);
            passwordParentLayout.setVisibility(View.GONE);
            sendPasswordButton.setVisibility(View.GONE);
            socialLoginPromptContainer.setVisibility(View.GONE);
            passwordSentText.setVisibility(View.GONE);
            // An address containing "@facebook.com" is cleared, and the screen switches to
            // password sign-up, which re-enables the email field so the user must type an address.
            if (emailField.getText().toString().contains("@facebook.com")) {
                emailField.setText("");
                enablePasswordSignup();
            }
        }
        passwordInput = (EditText) findViewById(R.id.password);
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                if (sequence.toString().length() > 0) {
                    SignUP.this.passwordClearButton.setVisibility(View.VISIBLE);
                } else {
                    SignUP.this.passwordClearButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {}

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}
        });
        // The intent is read after all view setup; both extras keep their defaults (-1 and an
        // empty string) when absent.
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("source")) {
                sourceId = intent.getIntExtra("source", -1);
            }
            if (intent.hasExtra("entrance")) {
                entranceSource = intent.getStringExtra("entrance");
            }
        }
        // The session is initialized before checkStoredCredentials reads it. Because that check
        // runs last, its view changes override the visibility that enablePasswordSignup set
        // earlier in onCreate.
        SessionManager.initSession(getApplicationContext());
        checkStoredCredentials();
    }

    /**
     * Sets passwordStored and hides the password entry when the session holds a non-empty password
     * and access token at validation level 1. Unlike the email watcher, it does not compare the
     * entered email here. Any exception is printed and leaves the screen in the mode set up before
     * the call.
     */
    private void checkStoredCredentials() {
        try {
            UserData data = SessionManager.getUserData(this);
            if (data != null) {
                Data userDetails = data.getData();
                if (userDetails != null) {
                    String password = userDetails.getPassword();
                    String accessToken = userDetails.getAccessToken();
                    double validationLevel = userDetails.getValidationLevel();
                    if (password != null && accessToken != null && validationLevel == ValidationLevel.LEVEL_1.getValue()
                            && !password.equals("") && !accessToken.equals("")) {
                        passwordStored = true;
                        updatePasswordViews();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With a stored password, the screen hides the password input, the get-password container and
     * the social card, shows the sign-up button and locks the email field. Without one, it shows
     * the get-password container and hides the sign-up button; it does not re-enable the email
     * field or bring back the social card.
     */
    private void updatePasswordViews() {
        if (passwordStored) {
            RelativeLayout layout = (RelativeLayout) findViewById(R.id.getPasswordContainer);
            passwordParentLayout.setVisibility(View.GONE);
            layout.setVisibility(View.GONE);
            signupButton.setVisibility(View.VISIBLE);
            socialLoginCard.setVisibility(View.GONE);
            emailField.setEnabled(false);
            emailClearButton.setVisibility(View.GONE);
        } else {
            RelativeLayout layout = (RelativeLayout) findViewById(R.id.getPasswordContainer);
            passwordParentLayout.setVisibility(View.GONE);
            layout.setVisibility(View.VISIBLE);
            signupButton.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the first stage of password sign-up: the user must request a password before the
     * sign-up button and the password input appear. requestPassword shows them on success.
     */
    private void enablePasswordSignup() {
        usePassword = true;
        emailField.setEnabled(true);
        sendPasswordButton.setVisibility(View.VISIBLE);
        signupButton.setVisibility(View.GONE);
        passwordParentLayout.setVisibility(View.GONE);
        passwordSentText.setVisibility(View.VISIBLE);
    }

    /**
     * Any exception from the helper is printed, and callbackManager then stays null.
     */
    private void setupFacebookLogin() {
        try {
            callbackManager = new FacebookHelper(this).registerLoginButton(R.id.facebook);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a Google sign-in client that requests the email address in addition to the default
     * sign-in. A tap launches its intent with request code 18, which onActivityResult matches.
     */
    private void setupGoogleLogin() {
        googleSignInClient = GoogleSignIn.getClient(this,
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build());
        googlePlusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A device without a connection gets the no-internet message, and no sign-in
                // starts.
                if (!NetworkUtils.getInstance(SignUP.this).isConnected()) {
                    MessageDialog.getInstance(SignUP.this)
                            .show(SignUP.this.getResources().getString(R.string.no_internet));
                    return;
                }
                // The state is set before the intent is launched so that onActivityResult treats
                // the returning result as a Google sign-in.
                SignUP.this.googleSignInState = 1;
                // Whether or not a previously signed-in account exists, the same sign-in intent is
                // launched with request code 18 behind a "Connecting Google" indicator.
                if (GoogleSignIn.getLastSignedInAccount(SignUP.this) != null) {
                    LoadingIndicator.show(SignUP.this, "Connecting Google");
                    Intent intent = SignUP.this.googleSignInClient.getSignInIntent();
                    SignUP.this.startActivityForResult(intent, 18);
                } else {
                    LoadingIndicator.show(SignUP.this, "Connecting Google");
                    Intent intent = SignUP.this.googleSignInClient.getSignInIntent();
                    SignUP.this.startActivityForResult(intent, 18);
                }
            }
        });
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, showing one message. Name
     * must be non-empty; the phone must reduce to exactly 10 digits that do not start with 0; the
     * email must pass DeviceUtils.isValidEmail; and, without a stored password and on the password
     * path, the password must be non-empty and at least 6 characters.
     */
    private boolean validateInputs() {
        if (nameField.getText().toString().isEmpty()) {
            MessageDialog.getInstance(this).show("Please enter your name");
            return false;
        }
        // Digits are counted after every non-digit is removed. For example, "(987) 654-3210"
        // becomes "9876543210", which has 10 digits and passes, while any count other than 10
        // falls through to the final phone message.
        if (!phoneNumberField.getText().toString().isEmpty()
                && phoneNumberField.getText().toString().trim().replaceAll("[^0-9]", "").length() == 10) {
            // A 10-digit number whose first digit is 0, such as "0123456789", is rejected with the
            // same phone message.
            if (phoneNumberField.getText().toString().trim().replaceAll("[^0-9]", "").toString().charAt(0) == '0') {
                MessageDialog.getInstance(this).show("Please enter a valid phone number");
                return false;
            }
            if (!DeviceUtils.isValidEmail((CharSequence) emailField.getText().toString())) {
                MessageDialog.getInstance(this).show("Please enter a valid email address");
                return false;
            }
            if (!passwordStored) {
                // The empty check runs before the length check, so an empty field gets "Please
                // enter password" rather than the length message. A 5-character password fails the
                // length check, and a 6-character one passes.
                if (usePassword && passwordField.getText().toString().isEmpty()) {
                    MessageDialog.getInstance(this).show("Please enter password");
                    return false;
                }
                if (usePassword && passwordField.getText().toString().length() < 6) {
                    MessageDialog.getInstance(this).show("Password should be at least 6 characters long.");
                    return false;
                }
            }
            return true;
        }
        // Reached when the phone field is empty or does not hold exactly 10 digits.
        MessageDialog.getInstance(this).show("Please enter a valid phone number");
        return false;
    }

    /**
     * Each cross empties its field with setText(""). That fires the field's text watcher with
     * length 0, which hides the cross again.
     */
    public void setupClearButtons() {
        nameClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SignUP.this.nameField.setText("");
            }
        });
        phoneClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SignUP.this.phoneNumberField.setText("");
            }
        });
        passwordClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SignUP.this.passwordField.setText("");
            }
        });
    }

    private void hideKeyboard() {
        getWindow().setSoftInputMode(2);
    }

    /**
     * A cross shows only while its field has focus and holds text. The text watchers show it
     * whenever there is text, whatever the focus, so the last event to fire decides its
     * visibility.
     */
    public void setupFocusListeners() {
        nameField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus && !SignUP.this.nameField.getText().toString().isEmpty()) {
                    SignUP.this.nameClearButton.setVisibility(View.VISIBLE);
                } else {
                    SignUP.this.nameClearButton.setVisibility(View.GONE);
                }
            }
        });
        phoneNumberField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus && !SignUP.this.phoneNumberField.getText().toString().isEmpty()) {
                    SignUP.this.phoneClearButton.setVisibility(View.VISIBLE);
                } else {
                    SignUP.this.phoneClearButton.setVisibility(View.GONE);
                }
            }
        });
        passwordField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus && !SignUP.this.passwordField.getText().toString().isEmpty()) {
                    SignUP.this.passwordClearButton.setVisibility(View.VISIBLE);
                } else {
                    SignUP.this.passwordClearButton.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Each watcher shows its field's cross while the text is non-empty. The email watcher also
     * re-evaluates passwordStored on every change.
     */
    public void setupTextWatchers() {
        nameField.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                if (sequence.toString().length() > 0) {
                    SignUP.this.nameClearButton.setVisibility(View.VISIBLE);
                } else {
                    SignUP.this.nameClearButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {}

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}
        });
        emailField.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                if (sequence.toString().length() > 0) {
                    SignUP.this.emailClearButton.setVisibility(View.VISIBLE);
                } else {
                    SignUP.this.emailClearButton.setVisibility(View.GONE);
                }
                UserData data = SessionManager.getUserData(SignUP.this);
                if (data != null) {
                    Data userDetails = data.getData();
                    String password = userDetails.getPassword();
                    String accessToken = userDetails.getAccessToken();
                    double validationLevel = userDetails.getValidationLevel();
                    if (password != null && accessToken != null && validationLevel == ValidationLevel.LEVEL_1.getValue()
                            && !password.equals("") && !accessToken.equals("")) {
                        // The stored password only applies while the stored email is entered
                        if (sequence.toString().equals(userDetails.getEmail())) {
                            SignUP.this.passwordStored = true;
                            SignUP.this.updatePasswordViews();
                        } else {
                            SignUP.this.passwordStored = false;
                            SignUP.this.updatePasswordViews();
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {}

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}
        });
        passwordField.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                if (sequence.toString().length() > 0) {
                    SignUP.this.passwordClearButton.setVisibility(View.VISIBLE);
                } else {
                    SignUP.this.passwordClearButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {}

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}
        });
        phoneNumberField.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                if (sequence.toString().length() > 0) {
                    SignUP.this.phoneClearButton.setVisibility(View.VISIBLE);
                } else {
                    SignUP.this.phoneClearButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {}

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}
        });
    }

    /**
     * Registration starts only when a push token is present. Otherwise the session is
     * re-initialized and no request is sent.
     */
    public void proceedSignup() {
        if (!DeviceUtils.getPushToken(getApplicationContext()).isEmpty()) {
            registerUser();
        } else {
            SessionManager.initSession(getApplicationContext());
        }
    }

    /**
     * Shows the loading indicator and snapshots the email. It then sends either a full
     * registration (email, session customer ID, digits-only phone, name, social flag, password,
     * device details, push token and app version) or, in the email-only flow, just the email.
     */
    public void registerUser() {
        LoadingIndicator.show(this, "");
        pendingEmail = emailField.getText().toString();
        if (!emailOnlyFlow) {
            String customerID = SessionManager.getUserData(this).getData().getCustomerID();
            String name = nameField.getText().toString();
            phoneNumberField.getText().toString();
            String password;
            String socialFlag;
            // On the password path the typed password goes with social flag "0"; on the social
            // path an empty password goes with flag "1".
            if (usePassword) {
                password = passwordField.getText().toString();
                socialFlag = "0";
            } else {
                socialFlag = "1";
                password = "";
            }
            // The phone is stripped to digits exactly as validateInputs counted it, so the backend
            // receives the same 10 digits.
            ApiClient.getService()
                    .registerWithPassword(emailField.getText().toString(), customerID,
                    phoneNumberField.getText().toString().trim().replaceAll("[^0-9]", ""), name,
                    socialFlag, password, DeviceUtils.getOsVersionName(), DeviceUtils.getDeviceModel(),
                    DeviceUtils.getPushToken(getApplicationContext()),
                    DeviceUtils.getAppVersion(getApplicationContext()), new Callback() {
                @Override
                public void success(Object o, Response response) {
                    handleResponse((UserData) o, response);
                }

                // A non-null response is saved with social login set to false and logged as an
                // "Autora" sign-up plus two Signup2 events. The user then moves to Step1Profile
                // and this screen finishes. A null response shows only the generic error.
                public void handleResponse(UserData data, Response response) {
                    if (LoadingIndicator.isShowing()) {
                        LoadingIndicator.dismiss();
                    }
                    if (data != null) {
                        SessionManager.setSocialLogin(SignUP.this.getApplicationContext(), false);
                        SessionManager.saveUserData(SignUP.this, data);
                        SignUP.this.trackSignUpSuccess("Autora", data);
                        SignUP.this.logEvent(TrackingEvent.Signup2_Success_Any.getValue(), data);
                        SignUP.this.logEvent(TrackingEvent.Signup2_Email_Success.getValue(), data);
                        Intent intent = new Intent(SignUP.this, Step1Profile.class);
                        SignUP.this.startActivity(intent);
                        SignUP.this.finish();
                    } else {
                        MessageDialog.getInstance(SignUP.this)
                                .show(SignUP.this.getString(R.string.something_went_wrong));
                    }
                }

                @Override
                public void failure(RetrofitError e) {
                    // The error body is logged only when a response and body exist, and it is read
                    // as a TypedByteArray.
                    if (e != null && e.getResponse() != null && e.getResponse().getBody() != null) {
                        Logger.debug("failure",
                                new String(((TypedByteArray) e.getResponse().getBody()).getBytes()).toString());
                    }
                    if (LoadingIndicator.isShowing()) {
                        LoadingIndicator.dismiss();
                    }
                    ErrorHandler.handleError(SignUP.this, e);
                }
            });
        } else {
            // The email-only branch replaces the indicator message and posts only pendingEmail.
            LoadingIndicator.show(this, "Please wait !!!");
            ApiClient.getService().addUserEmail(pendingEmail, new Callback() {
                @Override
                public void success(Object o, Response response) {
                    handleResponse((UserData) o, response);
                }

                public void handleResponse(UserData data, Response response) {
                    if (LoadingIndicator.isShowing()) {
                        LoadingIndicator.dismiss();
                    }
                    // The user is marked logged in on any successful response, before the null
                    // check. Only a response carrying Data is saved and leads to Booking;
                    // otherwise the screen stays and an error is logged.
                    SessionManager.setLoggedIn(SignUP.this, true);
                    if (data != null && data.getData() != null) {
                        SessionManager.saveUserData(SignUP.this, data);
                        Intent intent = new Intent(SignUP.this, Booking.class);
                        SignUP.this.startActivity(intent);
                        SignUP.this.finish();
                    } else {
                        Logger.error("unverified user data is null", "addUserEmail api");
                    }
                }

                @Override
                public void failure(RetrofitError e) {
                    if (LoadingIndicator.isShowing()) {
                        LoadingIndicator.dismiss();
                    }
                    ErrorHandler.handleError(SignUP.this, e);
                }
            });
        }
    }

    /**
     * Follows the same two branches as registerUser. The full registration sends the session's
     * stored access token in place of a typed password and uses registerWithAccessToken.
     */
    private void registerWithStoredPassword() {
        LoadingIndicator.show(this, "");
        pendingEmail = emailField.getText().toString();
        if (!emailOnlyFlow) {
            Data data = SessionManager.getUserData(this).getData();
            String customerID = SessionManager.getUserData(this).getData().getCustomerID();
            String name = nameField.getText().toString();
            phoneNumberField.getText().toString();
            // The flag defaults to "1" with an empty token and becomes "0" with the stored token
            // only on the password path.
            String socialFlag = "1";
            String accessToken;
            if (usePassword) {
                accessToken = data.getAccessToken();
                socialFlag = "0";
            } else {
                accessToken = "";
            }
            ApiClient.getService()
                    .registerWithAccessToken(emailField.getText().toString(), customerID,
                    phoneNumberField.getText().toString().trim().replaceAll("[^0-9]", ""), name,
                    socialFlag, accessToken, DeviceUtils.getOsVersionName(), DeviceUtils.getDeviceModel(),
                    DeviceUtils.getPushToken(getApplicationContext()),
                    DeviceUtils.getAppVersion(getApplicationContext()), new Callback() {
                @Override
                public void success(Object o, Response response) {
                    handleResponse((UserData) o, response);
                }

                // Unlike registerUser, this handler saves the response and logs only the sign-up
                // success event, with no Signup2 events, before opening Step1Profile.
                public void handleResponse(UserData data, Response response) {
                    LoadingIndicator.dismiss();
                    SessionManager.setSocialLogin(SignUP.this.getApplicationContext(), false);
                    SessionManager.saveUserData(SignUP.this, data);
                    SignUP.this.trackSignUpSuccess("Autora", data);
                    Intent intent = new Intent(SignUP.this, Step1Profile.class);
                    SignUP.this.startActivity(intent);
                    SignUP.this.finish();
                }

                @Override
                public void failure(RetrofitError e) {
                    if (e != null && e.getResponse() != null && e.getResponse().getBody() != null) {
                        Logger.debug("failure",
                                new String(((TypedByteArray) e.getResponse().getBody()).getBytes()).toString());
                    }
                    if (LoadingIndicator.isShowing()) {
                        LoadingIndicator.dismiss();
                    }
                    ErrorHandler.handleError(SignUP.this, e);
                }
            });
        } else {
            // Behaves like the email-only branch of registerUser: the user is marked logged in,
            // and a response with Data is saved and leads to Booking.
            LoadingIndicator.show(this, "Please wait !!!");
            ApiClient.getService().addUserEmail(pendingEmail, new Callback() {
                @Override
                public void success(Object o, Response response) {
                    handleResponse((UserData) o, response);
                }

                public void handleResponse(UserData data, Response response) {
                    if (LoadingIndicator.isShowing()) {
                        LoadingIndicator.dismiss();
                    }
                    SessionManager.setLoggedIn(SignUP.this, true);
                    if (data != null && data.getData() != null) {
                        SessionManager.saveUserData(SignUP.this, data);
                        Intent intent = new Intent(SignUP.this, Booking.class);
                        SignUP.this.startActivity(intent);
                        SignUP.this.finish();
                    } else {
                        Logger.error("unverified user data is null", "addUserEmail api");
                    }
                }

                @Override
                public void failure(RetrofitError e) {
                    if (LoadingIndicator.isShowing()) {
                        LoadingIndicator.dismiss();
                    }
                    ErrorHandler.handleError(SignUP.this, e);
                }
            });
        }
    }

    /**
     * Finishes with the same left-to-right slide transition as onBackPressed. The social login
     * handlers use it to leave the screen after saving the session.
     */
    public void closeScreen(Activity activity, String title, String message) {
        finish();
        overridePendingTransition(R.anim.animation_from_left, R.anim.animation_to_right);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Finishes directly with the slide transition, without calling the superclass handler.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.animation_from_left, R.anim.animation_to_right);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * The connection callbacks only dismiss the loading indicator.
     */
    @Override
    public void onConnected(Bundle bundle) {
        LoadingIndicator.dismiss();
    }

    @Override
    public void onConnectionSuspended(int cause) {
        LoadingIndicator.dismiss();
    }

    /**
     * Acts only while a Google sign-in is pending. If the failure has a resolution and none is
     * running, it launches that resolution with request code 18, so the result returns through the
     * Google branch of onActivityResult. If sending the resolution intent fails, googleResolving
     * is cleared so a later failure can try again.
     */
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        if (googleSignInState == 1) {
            LoadingIndicator.dismiss();
            if (!googleResolving && result.hasResolution()) {
                try {
                    googleResolving = true;
                    startIntentSenderForResult(result.getResolution().getIntentSender(), 18, null, 0, 0, 0);
                } catch (IntentSender.SendIntentException e) {
                    googleResolving = false;
                }
            }
        }
    }

    /**
     * Receives the Facebook result from FacebookHelper. It stores the data, marks the provider as
     * Facebook and starts the backend login.
     */
    @Override
    public void onSocialLoginSuccess(int requestCode, SocialLoginData data) {
        Logger.debug("Login Data", "" + data.getDetails());
        Logger.debug("Email Data", "" + data.getEmail());
        socialLoginData = data;
        loginProvider = LoginProvider.FACEBOOK;
        startSocialLogin();
    }

    /**
     * Converts a Google account into SocialLoginData. The display name is split on spaces into a
     * first and a second word: "Ana Maria Lopez" gives "Ana" and "Maria", and "Ana" gives "Ana"
     * and "". A null account shows a toast. A null display name makes split throw, and the catch
     * only prints it, so no login starts.
     */
    private void handleGoogleAccount(GoogleSignInAccount account) {
        try {
            if (account != null) {
                String id = account.getId();
                String displayName = account.getDisplayName();
                String email = account.getEmail();
                Log.e(getClass().getSimpleName(),
                        "Name: " + displayName + ", plusProfile: , about me:, email: " + email
                                + ", birthday: , gender: 0, Image: ");
                // This always evaluates to "0", which is passed as a flag argument of
                // SocialLoginData.
                String flagValue = new StringBuilder().append("").append("0").toString();
                String[] nameParts = displayName.split(" ");
                String aboutMe = Html.fromHtml("").toString();
                socialLoginData = new SocialLoginData(email, nameParts[0], nameParts.length > 1 ? nameParts[1] : "", "",
                        "M", "token", "", "", "", "", aboutMe == null ? "" : aboutMe, flagValue, id, "g+");
                // The backend login is started on the UI thread because startSocialLogin shows a
                // loading indicator and may show a dialog.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.debug("loginData =", SignUP.this.socialLoginData.getDetails());
                        SignUP.this.loginProvider = LoginProvider.GOOGLEPLUS;
                        SignUP.this.startSocialLogin();
                    }
                });
            } else {
                Toast.makeText(getApplicationContext(), "Person information Not found", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The email clear button is the only view registered with this listener.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.cleanUpEmailField) {
            emailField.setText("");
        }
    }

    /**
     * Backend login needs a non-empty push token. Without one, the session is re-initialized, the
     * indicator is dismissed and the generic error is shown.
     */
    public void startSocialLogin() {
        LoadingIndicator.show(this, "Loading...");
        if (!DeviceUtils.getPushToken(getApplicationContext()).isEmpty()) {
            loginWithProvider();
        } else {
            SessionManager.initSession(getApplicationContext());
            if (LoadingIndicator.isShowing()) {
                LoadingIndicator.dismiss();
            }
            MessageDialog.getInstance(this).show(getString(R.string.something_went_wrong));
        }
    }

    /**
     * Dispatches on the provider set just before startSocialLogin.
     */
    public void loginWithProvider() {
        switch (loginProvider) {
            case FACEBOOK:
                loginWithFacebook();
                break;
            case GOOGLEPLUS:
                loginWithGoogle();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the Facebook social ID and email with device details. On success it marks the user
     * logged in, merges any date of birth and ID proofs into the response, saves it as a social
     * login and closes the screen. A null response only dismisses the indicator.
     */
    public void loginWithFacebook() {
        ApiClient.getService()
                .facebookLogin(socialLoginData.getSocialId(), socialLoginData.getEmail(), DeviceUtils.getOsVersionName(),
                DeviceUtils.getDeviceModel(), DeviceUtils.getPushToken(getApplicationContext()),
                DeviceUtils.getAppVersion(getApplicationContext()),
                new Callback() {
            @Override
            public void success(Object o, Response response) {
                handleResponse((UserData) o, response);
            }

            public void handleResponse(UserData data, Response response) {
                LoadingIndicator.dismiss();
                if (data != null) {
                    SessionManager.setLoggedIn(SignUP.this, true);
                    if (SignUP.this.dateOfBirth != null && !SignUP.this.dateOfBirth.equals("")) {
                        data.getData().setDateOfBirth(SignUP.this.dateOfBirth);
                    }
                    if (SignUP.this.alternateIdProofs.size() > 0) {
                        data.getData().setAlternateIDProofs(SignUP.this.alternateIdProofs);
                    }
                    SessionManager.setSocialLogin(SignUP.this.getApplicationContext(), true);
                    SessionManager.saveUserData(SignUP.this.getApplicationContext(), data);
                    SignUP.this.trackSignUpSuccess("Facebook", data);
                    // The message argument is read back from the session just saved.
                    SignUP.this.closeScreen(SignUP.this, "",
                            SessionManager.getUserData(SignUP.this.getApplicationContext()).getMessage());
                }
            }

            // A CustomerNotFound status creates a backend account from the same social ID and
            // email. A failure with no response at all shows the Facebook contact error, and other
            // statuses go to ErrorHandler.
            @Override
            public void failure(RetrofitError e) {
                LoadingIndicator.dismiss();
                if (e.getResponse() != null) {
                    if (e.getResponse().getStatus() == ApiResponseFlags.CustomerNotFound.getOrdinal()) {
                        SignUP.this.createFacebookAccount(SignUP.this.socialLoginData.getEmail(),
                                SignUP.this.socialLoginData.getSocialId());
                    } else {
                        ErrorHandler.handleError(SignUP.this, e);
                    }
                } else {
                    MessageDialog.getInstance(SignUP.this).show("Error contacting Facebook");
                }
            }
        });
    }

    /**
     * Follows the same flow as loginWithFacebook against the Google endpoint. It also copies the
     * backend's access token into socialLoginData before saving the session.
     */
    public void loginWithGoogle() {
        ApiClient.getService()
                .googleLogin(socialLoginData.getSocialId(), socialLoginData.getEmail(), DeviceUtils.getOsVersionName(),
                DeviceUtils.getDeviceModel(), DeviceUtils.getPushToken(getApplicationContext()),
                DeviceUtils.getAppVersion(getApplicationContext()),
                new Callback() {
            @Override
            public void success(Object o, Response response) {
                handleResponse((UserData) o, response);
            }

            public void handleResponse(UserData data, Response response) {
                LoadingIndicator.dismiss();
                if (data != null) {
                    if (SignUP.this.dateOfBirth != null && !SignUP.this.dateOfBirth.equals("")) {
                        data.getData().setDateOfBirth(SignUP.this.dateOfBirth);
                    }
                    if (SignUP.this.alternateIdProofs.size() > 0) {
                        data.getData().setAlternateIDProofs(SignUP.this.alternateIdProofs);
                    }
                    SignUP.this.socialLoginData.setAccessToken(data.getData().getAccessToken());
                    SessionManager.saveUserData(SignUP.this.getApplicationContext(), data);
                    SignUP.this.trackSignUpSuccess("Google", data);
                    SessionManager.setLoggedIn(SignUP.this, true);
                    SessionManager.setSocialLogin(SignUP.this.getApplicationContext(), true);
                    SignUP.this.closeScreen(SignUP.this, "",
                            SessionManager.getUserData(SignUP.this.getApplicationContext()).getMessage());
                }
            }

            // A CustomerNotFound status creates a Google account from the same email and social
            // ID; missing responses and other statuses are handled as in the Facebook login.
            @Override
            public void failure(RetrofitError e) {
                LoadingIndicator.dismiss();
                if (e.getResponse() != null) {
                    if (e.getResponse().getStatus() == ApiResponseFlags.CustomerNotFound.getOrdinal()) {
                        SignUP.this.createGoogleAccount(SignUP.this.socialLoginData.getEmail(),
                                SignUP.this.socialLoginData.getSocialId());
                    } else {
                        ErrorHandler.handleError(SignUP.this, e);
                    }
                } else {
                    MessageDialog.getInstance(SignUP.this).show("Error contacting Google");
                }
            }
        });
    }

    /**
     * Registers a new customer from the Facebook email and ID. A non-null response is saved and
     * routed by navigateAfterSocialLogin, and a null one shows a toast.
     */
    private void createFacebookAccount(String email, String socialId) {
        LoadingIndicator.show(this, "");
        ApiClient.getService().registerFacebookUser(email, socialId, new Callback() {
            @Override
            public void success(Object o, Response response) {
                handleResponse((UserData) o, response);
            }

            public void handleResponse(UserData data, Response response) {
                if (LoadingIndicator.isShowing()) {
                    LoadingIndicator.dismiss();
                }
                if (data != null) {
                    SessionManager.saveUserData(SignUP.this.getApplicationContext(), data);
                    SignUP.this.navigateAfterSocialLogin();
                } else {
                    Toast.makeText(SignUP.this.getApplicationContext(), "Some error occurred", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void failure(RetrofitError e) {
                if (LoadingIndicator.isShowing()) {
                    LoadingIndicator.dismiss();
                }
                ErrorHandler.handleError(SignUP.this, e);
            }
        });
    }

    /**
     * Creates the account for a Google user, mirroring createFacebookAccount against the Google
     * endpoint.
     */
    private void createGoogleAccount(String email, String socialId) {
        LoadingIndicator.show(this, "");
        ApiClient.getService().registerGoogleUser(email, socialId, new Callback() {
            @Override
            public void success(Object o, Response response) {
                handleResponse((UserData) o, response);
            }

            public void handleResponse(UserData data, Response response) {
                if (LoadingIndicator.isShowing()) {
                    LoadingIndicator.dismiss();
                }
                if (data != null) {
                    SessionManager.saveUserData(SignUP.this.getApplicationContext(), data);
                    SignUP.this.navigateAfterSocialLogin();
                } else {
                    Toast.makeText(SignUP.this.getApplicationContext(), "Some error occurred", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void failure(RetrofitError e) {
                if (LoadingIndicator.isShowing()) {
                    LoadingIndicator.dismiss();
                }
                ErrorHandler.handleError(SignUP.this, e);
            }
        });
    }

    /**
     * When the screen was opened with the ParentPricing source, the route follows the saved
     * validation level: level 1 relaunches this SignUP screen, level 2 opens Step1Profile and
     * level 3 just finishes. Any other level leaves the screen open. Every other source goes to
     * Booking.
     */
    private void navigateAfterSocialLogin() {
        if (sourceId == SourceType.ParentPricing.getValue()) {
            if (SessionManager.getUserData(getApplicationContext()).getData().getValidationLevel()
                    == ValidationLevel.LEVEL_1.getValue()) {
                startActivity(new Intent(this, SignUP.class));
                finish();
            } else if (SessionManager.getUserData(getApplicationContext()).getData().getValidationLevel()
                    == ValidationLevel.LEVEL_2.getValue()) {
                startActivity(new Intent(this, Step1Profile.class));
                finish();
            } else if (SessionManager.getUserData(getApplicationContext()).getData().getValidationLevel()
                    == ValidationLevel.LEVEL_3.getValue()) {
                finish();
            }
        } else {
            startActivity(new Intent(this, Booking.class));
            finish();
        }
    }

    public void requestPassword() {
        if (!DeviceUtils.isValidEmail((CharSequence) emailField.getText().toString())) {
            MessageDialog.getInstance(this).show("Please enter a valid email address");
            return;
        }
        LoadingIndicator.show(this, "");
        // This reads the session email and Facebook ID, so it relies on session user data being
        // present.
        String facebookId = SessionManager.getUserData(getApplicationContext()).getData().getEmail().contains("@facebook.com")
                ? SessionManager.getUserData(getApplicationContext()).getData().getFbID() : "";
        ApiClient.getPlainService().sendPassword(emailField.getText().toString(), facebookId, "false", new Callback() {
            @Override
            public void success(Object o, Response response) {
                handleResponse((String) o, response);
            }

            public void handleResponse(String body, Response response) {
                LoadingIndicator.dismiss();
                JSONObject object;
                try {
                    object = new JSONObject(body);
                } catch (JSONException e) {
                    e.printStackTrace();
                    object = null;
                }
                // On a parsed body, the returned customerID is set on the session's Data, the
                // message is shown, and the screen moves to its second stage: password input,
                // resend link and sign-up button visible, send button and hint hidden.
                if (object != null) {
                    try {
                        String customerID = object.getJSONObject("data").getString("customerID");
                        SessionManager.getUserData(SignUP.this.getApplicationContext()).getData().setCustomerID(customerID);
                        SignUP.this.showMessageDialog(object.getString("message"));
                        SignUP.this.passwordParentLayout.setVisibility(View.VISIBLE);
                        SignUP.this.resendPasswordText.setVisibility(View.VISIBLE);
                        SignUP.this.signupButton.setVisibility(View.VISIBLE);
                        SignUP.this.sendPasswordButton.setVisibility(View.GONE);
                        SignUP.this.passwordSentText.setVisibility(View.GONE);
                        SignUP.this.socialLoginCard.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(SignUP.this.getApplicationContext(), "Please try again", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void failure(RetrofitError e) {
                if (LoadingIndicator.isShowing()) {
                    LoadingIndicator.dismiss();
                }
                if (e != null && e.getResponse() != null) {
                    if (e.getResponse().getBody() != null) {
                        String body = new String(((TypedByteArray) e.getResponse().getBody()).getBytes());
                        // A 409 status shows a dialog that offers to open the Login screen.
                        if (e.getResponse().getStatus() == 409) {
                            try {
                                String message = new JSONObject(body).getString("message");
                                // With org.json, a missing "message" key throws JSONException,
                                // which is only printed, so nothing is shown in that case.
                                if (message != null) {
                                    SignUP.this.showLoginDialog(message);
                                } else {
                                    Toast.makeText(SignUP.this.getApplicationContext(),
                                            SignUP.this.getString(R.string.something_went_wrong), Toast.LENGTH_LONG)
                                            .show();
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        } else if (e.getResponse().getStatus() == 531) {
                            // Account is linked to Facebook: offer only the Facebook login
                            try {
                                String message = new JSONObject(body).getString("message");
                                if (message != null) {
                                    SignUP.this.showMessageDialog(message);
                                    SignUP.this.socialLoginCard.setVisibility(View.VISIBLE);
                                    SignUP.this.facebookButton.setVisibility(View.VISIBLE);
                                    SignUP.this.googlePlusButton.setVisibility(View.GONE);
                                    SignUP.this.socialLoginPromptText.setText(message);
                                } else {
                                    Toast.makeText(SignUP.this.getApplicationContext(),
                                            SignUP.this.getString(R.string.something_went_wrong), Toast.LENGTH_LONG)
                                            .show();
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        } else if (e.getResponse().getStatus() == 532) {
                            // Account is linked to Google: offer only the Google login
                            try {
                                String message = new JSONObject(body).getString("message");
                                if (message != null) {
                                    SignUP.this.showMessageDialog(message);
                                    SignUP.this.socialLoginCard.setVisibility(View.VISIBLE);
                                    SignUP.this.googlePlusButton.setVisibility(View.VISIBLE);
                                    SignUP.this.facebookButton.setVisibility(View.GONE);
                                    SignUP.this.socialLoginPromptText.setText(message);
                                } else {
                                    Toast.makeText(SignUP.this.getApplicationContext(),
                                            SignUP.this.getString(R.string.something_went_wrong), Toast.LENGTH_LONG)
                                            .show();
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        } else {
                            // Statuses other than 409, 531 and 532, failures with no body and
                            // failures with no response all go to ErrorHandler.
                            if (LoadingIndicator.isShowing()) {
                                LoadingIndicator.dismiss();
                            }
                            ErrorHandler.handleError(SignUP.this, e);
                        }
                    } else {
                        if (LoadingIndicator.isShowing()) {
                            LoadingIndicator.dismiss();
                        }
                        ErrorHandler.handleError(SignUP.this, e);
                    }
                } else {
                    if (LoadingIndicator.isShowing()) {
                        LoadingIndicator.dismiss();
                    }
                    ErrorHandler.handleError(SignUP.this, e);
                }
            }
        });
    }

    /**
     * Shows a dialog that cannot be cancelled by back press or outside touch, with the background
     * dimmed to 0.6. OK dismisses it, opens Login and finishes this screen; Cancel only dismisses
     * it. If building the dialog throws, the indicator is dismissed and the generic error is
     * toasted.
     */
    private void showLoginDialog(String message) {
        try {
            Dialog dialog = new Dialog(this, R.style.Theme_AppCompat_Translucent);
            dialog.setContentView(R.layout.dialog_for_login);
            dialog.getWindow().getAttributes().dimAmount = 0.6F;
            dialog.getWindow().addFlags(2);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            TextView view = (TextView) dialog.findViewById(R.id.textMessage);
            view.setMovementMethod(new ScrollingMovementMethod());
            view.setText(message);
            Button button = (Button) dialog.findViewById(R.id.btnOk);
            ((Button) dialog.findViewById(R.id.btnCancel)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clicked) {
                    dialog.dismiss();
                }
            });
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clicked) {
                    dialog.dismiss();
                    Intent intent = new Intent(SignUP.this, Login.class);
                    SignUP.this.startActivity(intent);
                    SignUP.this.finish();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            if (LoadingIndicator.isShowing()) {
                LoadingIndicator.dismiss();
            }
            Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Uses the same dialog frame with a single OK button that only dismisses it. Exceptions are
     * printed and nothing is shown.
     */
    public void showMessageDialog(String message) {
        try {
            Dialog dialog = new Dialog(this, R.style.Theme_AppCompat_Translucent);
            dialog.setContentView(R.layout.dialog_custom_msg);
            dialog.getWindow().getAttributes().dimAmount = 0.6F;
            dialog.getWindow().addFlags(2);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            TextView view = (TextView) dialog.findViewById(R.id.textMessage);
            view.setMovementMethod(new ScrollingMovementMethod());
            view.setText(message);
            ((Button) dialog.findViewById(R.id.btnOk)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clicked) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * While a Google sign-in is pending, request code 18 resets the Google state, dismisses the
     * indicator and parses the sign-in result; any other code goes to the Facebook callback
     * manager.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (googleSignInState == 1) {
            if (requestCode == 18) {
                googleResolving = false;
                googleSignInState = 0;
                if (LoadingIndicator.isShowing()) {
                    LoadingIndicator.dismiss();
                }
                handleGoogleSignInResult(GoogleSignIn.getSignedInAccountFromIntent(intent));
            } else {
                callbackManager.onActivityResult(requestCode, resultCode, intent);
            }
        }
        // This check runs regardless of googleSignInState, so Facebook login results reach the
        // callback manager even when no Google sign-in is pending.
        if (CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode() == requestCode) {
            callbackManager.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * getResult throws ApiException when sign-in fails or is cancelled. The catch only prints it,
     * and the indicator was already dismissed, so the screen stays as it was.
     */
    private void handleGoogleSignInResult(Task<GoogleSignInAccount> task) {
        try {
            handleGoogleAccount(task.getResult(ApiException.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The analytics user email is set before initialize is called. The success event then carries
     * the provider label passed in ("Autora", "Facebook" or "Google").
     */
    private void trackSignUpSuccess(String signUpBy, UserData data) {
        AnalyticsManager.getInstance(this).setUserEmail(data.getData().getEmail());
        AnalyticsManager.initialize(this);
        logSignUpEvent(AnalyticsKey.EVENT_SIGNUP_SUCCESS.getValue(), signUpBy, data);
    }

    private void trackScreen(String screenName) {
        try {
            AnalyticsManager.getInstance(this).track(null, null, screenName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the event bundle from the response's user details. The entrance source is added only
     * for the sign-up success event, and any exception is printed rather than failing the sign-up.
     */
    private void logSignUpEvent(String event, String signUpBy, UserData data) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("signUpBy", signUpBy);
            bundle.putString("DEVICE_TYPE", AnalyticsUtils.getDeviceType());
            bundle.putString("NAME", data.getData().getName());
            bundle.putString("PHONE_NUMBER", data.getData().getPhoneNumber());
            bundle.putString("EMAIL", data.getData().getEmail());
            bundle.putString("DOB", data.getData().getDateOfBirth());
            try {
                if (event.equals(AnalyticsKey.EVENT_SIGNUP_SUCCESS.getValue())) {
                    bundle.putString("entrance", entranceSource);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            AnalyticsManager.getInstance(this).track(event, bundle, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * User fields are added only when data carries Data; DEVICE_TYPE is written again without a
     * condition so every event has it. IS_logged_in is "Yes" when the session holds user data with
     * Data, and "No" otherwise.
     */
    private void logEvent(String event, UserData data) {
        try {
            Bundle bundle = new Bundle();
            if (data != null && data.getData() != null) {
                bundle.putString("DEVICE_TYPE", AnalyticsUtils.getDeviceType());
                bundle.putString("NAME", data.getData().getName());
                bundle.putString("PHONE_NUMBER", data.getData().getPhoneNumber());
                bundle.putString("EMAIL", data.getData().getEmail());
                bundle.putString("DOB", data.getData().getDateOfBirth());
            }
            bundle.putString("DEVICE_TYPE", AnalyticsUtils.getDeviceType());
            bundle.putString("Device_Make_Model", DeviceUtils.getDeviceModel());
            bundle.putInt("OS_Version", DeviceUtils.getOsVersionCode());
            bundle.putString("IS_logged_in",
                    SessionManager.getUserData(this) != null && SessionManager.getUserData(this).getData() != null
                    ? "Yes" : "No");
            bundle.putString("APP_VERSION", DeviceUtils.getAppVersion(this));
            AnalyticsManager.getInstance(this).track(event, bundle, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Selects which backend login call loginWithProvider makes.
     */
    enum LoginProvider {
        FACEBOOK,
        GOOGLEPLUS
    }
}
