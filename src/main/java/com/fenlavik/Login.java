/*
 * Signs a user in by email and password, through the Facebook SDK, or through Google Sign-In. It
 * stores the returned UserData in SessionManager and then opens the next screen. Every path meets
 * at ensureSessionThenLogin, which reads the shared loginMethod and socialLoginData fields to
 * choose and fill the right ApiClient call, so both must be set before it runs. Each success
 * handler saves the user before proceedAfterMessage, because routing reads the stored copy back
 * instead of the response. A "customer not found" reply turns a social login into a registration
 * call and an email login into a sign-up prompt, and analytics events are logged along the way.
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
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.fenlavik.facebook.FacebookHelper;
import com.fenlavik.facebook.SocialLoginData;
import com.fenlavik.facebook.SocialLoginListener;
import com.fenlavik.analytics.AnalyticsTracker;
import com.fenlavik.analytics.DeviceInfo;
import com.fenlavik.analytics.AnalyticsEvent;
import com.fenlavik.constants.AnalyticsConstants;
import com.fenlavik.constants.SourceType;
import com.fenlavik.constants.ValidationLevel;
import com.fenlavik.loadingindicator.LoadingIndicator;
import com.fenlavik.utils.enums.ApiResponseFlags;
import com.fenlavik.core.model.userdata.AlternateIDProof;
import com.fenlavik.core.model.userdata.Data;
import com.fenlavik.core.model.userdata.UserData;
import com.fenlavik.network.ApiClient;
import com.fenlavik.utils.DeviceUtils;
import com.fenlavik.utils.ErrorHandler;
import com.fenlavik.utils.Logger;
import com.fenlavik.utils.NetworkUtils;
import com.fenlavik.utils.SessionManager;
import com.fenlavik.customdialogs.DialogHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

/**
 * Login screen handling email, Facebook and Google sign-in.
 *
 */

public class Login extends BaseActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, SocialLoginListener {

    /**
     * Each clear button's visibility is set both by its field's text watcher and by its focus
     * listener, so the button shows only while the field holds text.
     */
    Button passwordClearButton;
    Button emailClearButton;
    EditText emailField;
    EditText passwordField;
    TextView forgotPasswordView;
    TextView signUpButton;
    Button loginButton;
    Button facebookButton;
    Button googlePlusButton;
    private ImageView backButton;

    /**
     * Receives the Facebook login results that onActivityResult forwards. It stays unset if
     * setupFacebookLogin catches an exception.
     */
    private CallbackManager callbackManager;
    GoogleSignInClient mGoogleSignInClient;
    /**
     * Keeps onConnectionFailed from launching a second resolution while one is pending. It is
     * cleared when a request-code 18 result returns RESULT_OK or when launching the resolution
     * throws.
     */
    private boolean googleResolving;
    /**
     * Profile and token from the latest social sign-in, written by onSocialLoginSuccess or
     * handleGoogleAccount. The social login and registration calls read it, and an email "customer
     * not found" failure copies it into SessionManager.pendingSocialLogin, where it may still be
     * null if no social sign-in happened.
     */
    private SocialLoginData socialLoginData;
    /**
     * Chooses the API call that dispatchLoginByMethod makes. Each entry point sets it just before
     * calling ensureSessionThenLogin, and it starts as EMAIL.
     */
    LoginMethod loginMethod = LoginMethod.EMAIL;
    /**
     * Taken from the "source" extra and left at -1 when that extra is absent.
     * routeByValidationLevel compares it with SourceType.ParentPricing, and the sign-up link
     * forwards it to PreSignUp.
     */
    int entranceSource = -1;
    /**
     * Set true only at the end of onCreate setup and read only by onStop.
     */
    boolean initialized = false;
    /**
     * When this list is non-empty, it replaces the alternate ID proofs on the UserData returned by
     * any login, before that data is saved.
     */
    List<AlternateIDProof> alternateIdProofs = new ArrayList<AlternateIDProof>();
    /**
     * When non-null and non-empty, this overrides the date of birth on the returned UserData
     * before it is saved.
     */
    String dateOfBirth = null;
    /**
     * When true and the source is not ParentPricing, routing finishes with RESULT_OK. When false,
     * it finishes without setting a result of its own.
     */
    boolean fromLoginButton = false; //set from the "fromLoginButton" intent extra

    //analytics
    private String entrance = "";


    /**
     * The three sign-in routes; the value held in loginMethod decides which API call the shared
     * dispatch step makes.
     */
    enum LoginMethod {
        EMAIL,
        FACEBOOK,
        GOOGLEPLUS
    }

    /**
     * Assigns views before any listener setup uses them, and initialises the Facebook SDK before
     * setupFacebookLogin registers its callback. It then reads the launch extras, and fields keep
     * their defaults when the intent carries none.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        trackUserEvent(AnalyticsEvent.Login_Load.name(),null);
        // Posting to a Handler on the main thread delays the screen-view event until after
        // onCreate returns, while the load event above is logged at once.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                trackScreenView(AnalyticsConstants.SCREENNAME_Login.getValue());
            }
        });

        emailField = (EditText) findViewById(R.id.email);
        passwordField = (EditText) findViewById(R.id.password);
        googlePlusButton = (Button) findViewById(R.id.googlePlus);
        facebookButton = (Button) findViewById(R.id.facebook);
        loginButton = (Button) findViewById(R.id.login);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackUserEvent(AnalyticsEvent.Login_Proceed.getValue(),null);
                validateAndSubmit();
            }
        });

        forgotPasswordView = (TextView) findViewById(R.id.sendPassword);
        forgotPasswordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackUserEvent(AnalyticsEvent.Forgot_Pass.getValue(),null);
                requestPasswordReset();
            }
        });

        backButton = (ImageView) findViewById(R.id.backBtn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        passwordClearButton = (Button) findViewById(R.id.passwordCross);
        emailClearButton = (Button) findViewById(R.id.emailCross);

        // These helpers read the field and button references assigned above, so they must run
        // after the findViewById lookups.
        setClearListeners();
        setTextWatchers();
        setFocusListeners();


        // The SDK is set up, and the app-activation event sent, only when the SDK is not yet
        // initialised, so re-creating this screen does not repeat them.
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(getApplicationContext());
            AppEventsLogger.activateApp(getApplication());
        }

        setupFacebookLogin();
        setupGoogleSignIn();
        hideKeyboard();
        initialized = true;
        readLoginButtonExtra();

        Bundle extras = getIntent().getExtras();
        // The containsKey checks matter: getInt with no default would turn a missing "source" into
        // 0, while this code leaves entranceSource at -1.
        if (extras != null) {
            if (extras.containsKey("source"))
                entranceSource = extras.getInt("source");
            if(extras.containsKey("entrance")){
                entrance = extras.getString("entrance","");
            }
        }


        signUpButton = (TextView)findViewById(R.id.signUpBtn);
        // The link forwards both the source and the entrance label, then finishes this screen, so
        // leaving the sign-up screen does not come back here.
        signUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackUserEvent(AnalyticsEvent.Login_Signup_Link.getValue(),null);
                Intent intent = new Intent(Login.this, PreSignUp.class);
                intent.putExtra("source", entranceSource);
                try {
                    intent.putExtra("entrance", entrance);
                }catch(Exception e){
                    e.printStackTrace();
                }
                startActivity(intent);
                finish();
            }
        });

        // Runs on every creation. The login paths later check DeviceUtils.getDeviceId and call
        // initSession again instead of logging in when the ID is empty.
        SessionManager.initSession(getApplicationContext());
    }

    /**
     * Changes fromLoginButton only when the extra is present; otherwise the false default stays.
     */
    private void readLoginButtonExtra() {

        Intent intent = getIntent();
        if (intent.hasExtra("fromLoginButton")) {
            fromLoginButton = intent.getBooleanExtra("fromLoginButton", false);
        }
    }

    /**
     * Hides the soft keyboard if a view currently has focus.
     */

    private void hideKeyboard() {
        // Only when some view has focus:
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Emptying a field with setText("") fires that field's text watcher with empty text, which
     * hides the clear button again.
     */
    public void setClearListeners() {
        emailClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                emailField.setText("");
            }
        });

        passwordClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                passwordField.setText("");
            }
        });
    }


    /**
     * On gaining focus, a clear button appears only if its field already has text. On losing focus
     * it is always hidden, so only the focused field shows its button.
     */
    public void setFocusListeners() {
        emailField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !emailField.getText().toString().isEmpty())
                    emailClearButton.setVisibility(View.VISIBLE);
                else
                    emailClearButton.setVisibility(View.GONE);
            }
        });

        passwordField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !passwordField.getText().toString().isEmpty())
                    passwordClearButton.setVisibility(View.VISIBLE);
                else
                    passwordClearButton.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Only onTextChanged changes anything. A clear button appears once its field has at least one
     * character and is hidden when the field becomes empty again.
     */
    public void setTextWatchers() {
        passwordField.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 0)
                    passwordClearButton.setVisibility(View.VISIBLE);
                else
                    passwordClearButton.setVisibility(View.GONE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                s.toString().length();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        emailField.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 0)
                    emailClearButton.setVisibility(View.VISIBLE);
                else
                    emailClearButton.setVisibility(View.GONE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                s.toString().length();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Finishes with a left-to-right slide and sets no result here. The caller gets the last result
     * set, which is RESULT_CANCELED unless onActivityResult has set another.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.animation_from_left, R.anim.animation_to_right);
    }

    /**
     * Checks run in order, so if both fields are wrong only the email message appears. When they
     * pass, it shows the loader and sets loginMethod to EMAIL. If the device ID is empty, only
     * SessionManager.initSession runs and this call sends no login request.
     */
    public void validateAndSubmit() {

        if (!DeviceUtils.isValidEmail(emailField.getText().toString())) {
            DialogHelper.getInstance(this).showMessage("Please enter a valid email address");
            return;
        } else if (passwordField.getText().toString().isEmpty()) {
            DialogHelper.getInstance(this).showMessage("Please enter password");
            return;
        }

        LoadingIndicator.show(Login.this, "Loading...");
        loginMethod = LoginMethod.EMAIL;
        if (!DeviceUtils.getDeviceId(getApplicationContext()).isEmpty()) {
            ensureSessionThenLogin();
        } else {
            SessionManager.initSession(getApplicationContext());
        }

    }

    /**
     * Sends the stored Facebook token and email together with platform, model, device ID and app
     * version. socialLoginData must already be set, which onSocialLoginSuccess does before calling
     * in.
     */
    public void loginWithFacebook() {
        ApiClient.getService().facebookLogin(socialLoginData.getSocialToken(),
                socialLoginData.getEmail(), DeviceUtils.getPlatform(),
                DeviceUtils.getDeviceModel(),
                DeviceUtils.getDeviceId(getApplicationContext()),
                DeviceUtils.getAppVersion(getApplicationContext()),

                new Callback<UserData>() {

                    @Override
                    public void success(UserData userData, Response response) {
                        handleFacebookUser(userData, response);
                    }

                    // A null body only hides the loader. Otherwise the date-of-birth and ID-proof
                    // overrides are applied before saveUserData so they are persisted. The user is
                    // saved before proceedAfterMessage because routing reads the stored copy.
                    public void handleFacebookUser(UserData userData, Response response) {

                        LoadingIndicator.hide();
                        if (userData != null) {
                            SessionManager.setLoggedIn(Login.this, true);
                            if(dateOfBirth != null && !dateOfBirth.equals("")) {
                                userData.getData().setDateOfBirth(dateOfBirth);
                            }
                            if(alternateIdProofs.size() > 0){
                                userData.getData().setAlternateIDProofs(alternateIdProofs);
                            }
                            SessionManager.setSocialLogin(getApplicationContext(), true);
                            SessionManager.saveUserData(getApplicationContext(), userData);
                            saveSessionAndTrack("Facebook",userData);

                            // Routing may already finish this screen or start another one; the
                            // success events below are still logged afterwards.
                            proceedAfterMessage(Login.this, "", SessionManager.getUserData(getApplicationContext()).getMessage());
                            trackUserEvent(AnalyticsEvent.Login_FB_Success.name(),userData.getData());
                            trackUserEvent(AnalyticsEvent.Login_Success_Any.name(),userData.getData());


                        }


                    }

                    // There are three outcomes. An HTTP status equal to the CustomerNotFound
                    // ordinal starts Facebook registration with the same email and token. Any
                    // other status goes to ErrorHandler. An error with no response at all, such as
                    // a network failure, shows a fixed message.
                    @Override
                    public void failure(RetrofitError error) {

                        LoadingIndicator.hide();
                        if (error.getResponse() != null) {
                            if (error.getResponse().getStatus() == ApiResponseFlags.CustomerNotFound.getOrdinal()) {
                                registerWithFacebook(socialLoginData.getEmail(),
                                        socialLoginData.getSocialToken());
                            } else {

                                ErrorHandler.handleError(Login.this, error);
                            }

                        } else {
                            DialogHelper.getInstance(Login.this).showMessage("Error contacting Facebook");
                        }

                    }
                });
    }

    /**
     * Triggers Sign in with Google Service
     *
     */
    public void loginWithGoogle() {
        // Follows the Facebook call, but uses the data built in handleGoogleAccount and falls back
        // to registerWithGoogle when the customer is not found.
        ApiClient.getService().googleLogin(socialLoginData.getSocialToken(),
                socialLoginData.getEmail(), DeviceUtils.getPlatform(),
                DeviceUtils.getDeviceModel(),
                DeviceUtils.getDeviceId(getApplicationContext()),
                DeviceUtils.getAppVersion(getApplicationContext()),

                new Callback<UserData>() {

                    @Override
                    public void success(UserData userData, Response response) {
                        handleGoogleUser(userData, response);
                    }

                    // Same flow as the Facebook handler, except that saving comes before
                    // setLoggedIn. After routing, the access token from the response is copied
                    // into socialLoginData.
                    public void handleGoogleUser(UserData userData, Response response) {
                        LoadingIndicator.hide();
                        if (userData != null) {

                            if(dateOfBirth != null && !dateOfBirth.equals("")) {
                                userData.getData().setDateOfBirth(dateOfBirth);
                            }
                            if(alternateIdProofs.size() > 0){
                                userData.getData().setAlternateIDProofs(alternateIdProofs);
                            }
                            SessionManager.saveUserData(getApplicationContext(), userData);
                            saveSessionAndTrack("Google",userData);
                            SessionManager.setLoggedIn(Login.this, true);
                            SessionManager.setSocialLogin(getApplicationContext(), true);
                            proceedAfterMessage(Login.this, "", SessionManager.getUserData(getApplicationContext()).getMessage());
                            socialLoginData.setAccessToken(userData.getData().getAccessToken());
                            trackUserEvent(AnalyticsEvent.Login_Google_Success.name(),userData.getData());
                            trackUserEvent(AnalyticsEvent.Login_Success_Any.name(),userData.getData());

                        }

                    }

                    @Override
                    public void failure(RetrofitError error) {

                        LoadingIndicator.hide();
                        if (error.getResponse() != null) {
                            if (error.getResponse().getStatus() == ApiResponseFlags.CustomerNotFound.getOrdinal()) {
                                registerWithGoogle(socialLoginData.getEmail(),
                                        socialLoginData.getSocialToken());
                            } else {

                                ErrorHandler.handleError(Login.this, error);
                            }

                        } else {
                            DialogHelper.getInstance(Login.this).showMessage("Error contacting Google");
                        }

                    }
                });
    }

    /**
     * Called after a successful login; routes the user onward and plays the closing transition.
     *
     */
    public void proceedAfterMessage(Activity activity, String title,
                                    String message) {

        // The activity, title and message arguments are not read. Only routing and the slide run,
        // and the transition is applied after routing has requested finish or a new activity.
        routeByValidationLevel();
        overridePendingTransition(R.anim.animation_from_left, R.anim.animation_to_right);
    }


    /**
     * Opens the next screen depending on the entrance source and the user's validation level.
     *
     */
    private void routeByValidationLevel() {
        // Under the ParentPricing source, level 1 opens SignUP, level 2 opens Step1Profile, and
        // level 3 returns RESULT_OK. Any other level leaves this screen open with nothing started.
        // Under any other source the screen always finishes. The stored user and its Data must
        // exist, because each check reads them from SessionManager.
        if (entranceSource == SourceType.ParentPricing.getValue()) {
            if (SessionManager.getUserData(getApplicationContext()).getData().getValidationLevel() == ValidationLevel.LEVEL_1.getValue()) {
                Intent intent = new Intent(this, SignUP.class);
                startActivity(intent);
                finish();
            } else if (SessionManager.getUserData(getApplicationContext()).getData().getValidationLevel() == ValidationLevel.LEVEL_2.getValue()) {
                Intent intent = new Intent(this, Step1Profile.class);
                startActivity(intent);
                finish();
            } else if (SessionManager.getUserData(getApplicationContext()).getData().getValidationLevel() == ValidationLevel.LEVEL_3.getValue()) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        } else {
            if (fromLoginButton) {
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                // No result is set on this branch, so the screen returns whatever setResult in
                // onActivityResult last stored, or the default RESULT_CANCELED.
                finish();
            }
        }
    }


    @Override
    public void onStop() {
        super.onStop();

        if (initialized) {

        }

    }

    /**
     * DEFAULT_SIGN_IN plus requestEmail makes the account carry the email that handleGoogleAccount
     * copies into socialLoginData. The button refuses to start while offline.
     */
    private void setupGoogleSignIn() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

        googlePlusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtils.getInstance(Login.this).isConnected()) {
                    DialogHelper.getInstance(Login.this).showMessage(getResources().getString(R.string.no_internet));
                    return;
                }

                // Builds the Google sign-in intent and starts it
                GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(Login.this);
                if (account != null) {
                    LoadingIndicator.show(Login.this, "Connecting Google");
                    Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                    startActivityForResult(signInIntent, 18);
                } else {
                    LoadingIndicator.show(Login.this, "Connecting Google");
                    Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                    startActivityForResult(signInIntent, 18);
                }
                trackUserEvent(AnalyticsEvent.Login_Google.name(),null);
            }
        });

    }





    /**
     * FacebookHelper registers the Facebook button and returns the CallbackManager that
     * onActivityResult forwards to. Any exception is printed, and callbackManager is left unset.
     */
    private void setupFacebookLogin() {
        try {
            FacebookHelper facebookHelper = new FacebookHelper(this);
            callbackManager = facebookHelper.registerLoginButton(R.id.facebook);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The loader is hidden for every result, and the checks below run independently. A cancelled
     * result from any request, Facebook's included, shows "Cancelled by user", and Facebook
     * results are still forwarded. Finally the child's result code becomes this screen's result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (LoadingIndicator.isShowing())
            LoadingIndicator.hide();
        if (requestCode == 18) {
            if (RESULT_OK == resultCode) {
                googleResolving = false;
                handleSignInResult(GoogleSignIn.getSignedInAccountFromIntent(data));
            }
        }
        if (resultCode == RESULT_CANCELED) {
            DialogHelper.getInstance(this).showMessage("Cancelled by user");
        }
        if (CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode() == requestCode) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        setResult(resultCode);
    }

    /**
     * getResult(ApiException.class) throws when Google sign-in failed. The exception is printed
     * and no login request is sent, with the loader already hidden by onActivityResult.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            handleGoogleAccount(account);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * loginType is not consulted, so every callback is handled as Facebook. The data is stored and
     * the method set before login starts, because dispatch reads both fields.
     */
    @Override
    public void onSocialLoginSuccess(int loginType, SocialLoginData data) {

        Logger.debug("Login Data", data.getSocialId() + "");
        Logger.debug("Email Data", data.getEmail() + "");


        socialLoginData = data;
        loginMethod = LoginMethod.FACEBOOK;
        ensureSessionThenLogin();
    }


    /**
     * These connection callbacks only hide the loader.
     */
    @Override
    public void onConnected(Bundle bundle) {
        LoadingIndicator.hide();
    }

    @Override
    public void onConnectionSuspended(int i) {
        LoadingIndicator.hide();
    }

    /**
     * The resolution is launched with request code 18, so its result passes through the same
     * onActivityResult branch as a normal sign-in result.
     */
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        LoadingIndicator.hide();
        if (!googleResolving) {
            if (result.hasResolution()) {
                try {
                    googleResolving = true;
                    startIntentSenderForResult(result.getResolution()
                                    .getIntentSender(), 18
                            , null, 0, 0, 0);
                } catch (IntentSender.SendIntentException e) {
                    googleResolving = false;
                }
            }
        }
    }

    /**
     * Only the id, display name and email come from the account. The other profile fields are
     * fixed empty strings, and gender is 0. A null display name makes contains throw, and the
     * outer catch prints it, so no login starts.
     */
    private void handleGoogleAccount(GoogleSignInAccount acct) {
        try {
            if (acct != null) {
                String personId = acct.getId();
                String personName = acct.getDisplayName();
                String personEmail = acct.getEmail();
                String personGooglePlusProfile = "";
                String personGooglePlusDesc = "",
                        birthday = "",
                        pcitureUrl = "";
                int gender = 0;

                Log.e(this.getClass().getSimpleName(), "Name: " + personName + ", plusProfile: "
                        + personGooglePlusProfile + ", about me:" + personGooglePlusDesc
                        + ", email: " + personEmail + ", birthday: " + birthday + ", gender: "
                        + gender + ", Image: " + pcitureUrl);

                // With gender fixed at 0, this string is always "0".
                String personGooglePlusAccessCode = "" + gender;
                String first_name, last_name;
                String[] str = new String[]{personName};
                // The name is split on single spaces and only the first two parts are used. "Ann
                // Lee Roe" gives "Ann" and "Lee", dropping "Roe". "Ann" gives an empty last name,
                // and "Ann  Lee" (two spaces) splits to Ann, "", Lee, so the last name is empty.
                if (personName.contains(" ")) {
                    str = personName.split(" ");
                }
                first_name = str[0];
                if (str.length > 1) {
                    last_name = str[1];
                } else {
                    last_name = "";
                }

                String about_me =
                        Html.fromHtml(personGooglePlusDesc).toString();

                socialLoginData = new SocialLoginData(personEmail, first_name, last_name, birthday, "M", "token", "", (pcitureUrl == null ? "" : pcitureUrl), "", "",
                        about_me == null ? "" : about_me, personGooglePlusAccessCode, personId, "g+");


                // On the UI thread, loginMethod is set to GOOGLEPLUS before ensureSessionThenLogin
                // so that dispatch calls loginWithGoogle with the socialLoginData just built.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingIndicator.hide();
                        loginMethod = LoginMethod.GOOGLEPLUS;
                        ensureSessionThenLogin();
                    }
                });

            } else {
                // A null account shows a toast, and no login is attempted.
                Toast.makeText(getApplicationContext(),
                        "Person information Not found", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the loader; from validateAndSubmit this is a second show call. Every login call sends
     * the device ID, so the request goes out only when the ID is non-empty; otherwise only
     * initSession runs.
     */
    public void ensureSessionThenLogin() {
        LoadingIndicator.show(Login.this, "Loading...");
        if (!DeviceUtils.getDeviceId(getApplicationContext()).isEmpty()) {
            dispatchLoginByMethod();
        } else {
            SessionManager.initSession(getApplicationContext());
        }
    }

    /**
     * Uses whatever loginMethod holds at call time, so each caller must set it first.
     */
    public void dispatchLoginByMethod() {
        switch (loginMethod) {
            case EMAIL:
                loginWithEmail();
                break;
            case FACEBOOK:
                loginWithFacebook();
                break;
            case GOOGLEPLUS:
                loginWithGoogle();
                break;
        }
    }

    /**
     * Triggers email login Service
     *
     */
    public void loginWithEmail() {

        // The field text is sent exactly as typed; nothing here trims it.
        ApiClient.getService().emailLogin(emailField.getText().toString(),
                passwordField.getText().toString(), DeviceUtils.getPlatform(),
                DeviceUtils.getDeviceModel(),
                DeviceUtils.getDeviceId(getApplicationContext()),
                DeviceUtils.getAppVersion(getApplicationContext()),

                new Callback<UserData>() {

                    @Override
                    public void success(UserData userData, Response response) {
                        handleEmailUser(userData, response);
                    }

                    // Marks the user logged in, applies the overrides, saves the user, flags the
                    // login as non-social and logs the events. Routing runs last, so the stored
                    // data is in place when it is read.
                    public void handleEmailUser(UserData userData, Response response) {
                        LoadingIndicator.hide();
                        SessionManager.setLoggedIn(Login.this, true);
                        if(dateOfBirth != null && !dateOfBirth.equals("")) {
                            userData.getData().setDateOfBirth(dateOfBirth);
                        }
                        if(alternateIdProofs.size() > 0){
                            userData.getData().setAlternateIDProofs(alternateIdProofs);
                        }
                        SessionManager.saveUserData(getApplicationContext(), userData);
                        saveSessionAndTrack("Zentro",userData);
                        SessionManager.setSocialLogin(getApplicationContext(), false);
                        trackUserEvent(AnalyticsEvent.Login_Email_Success.name(),userData.getData());
                        trackUserEvent(AnalyticsEvent.Login_Success_Any.name(),userData.getData());
                        proceedAfterMessage(Login.this, "", SessionManager.getUserData(getApplicationContext()).getMessage());
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        LoadingIndicator.hide();
                        if (error.getResponse() != null) {
                            if (error.getResponse().getStatus() == ApiResponseFlags.CustomerNotFound.getOrdinal()) {
                                // The error body is read as JSON. For {"message":"No account"},
                                // the sign-up dialog shows "No account". A body that is not JSON,
                                // or has no "message", raises a JSONException that is printed, and
                                // no dialog appears.
                                SessionManager.pendingSocialLogin = socialLoginData;
                                try {
                                    String json = new String(((TypedByteArray) error.getResponse().getBody()).getBytes());
                                    JSONObject jsonObj = new JSONObject(json);
                                    String message = jsonObj.getString("message").toString();
                                    showSignUpDialog(message);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                ErrorHandler.handleError(Login.this, error);
                            }
                        } else {
                            // An error with no HTTP response at all shows the generic error string
                            // instead of going through ErrorHandler.
                            DialogHelper.getInstance(Login.this).showMessage(getString(R.string.something_went_wrong));
                        }
                    }
                });
    }

    //Call API for sending new Password
    public void requestPasswordReset() {
        // Only the email field is checked; the password field plays no part in a reset.
        if (!DeviceUtils.isValidEmail(emailField.getText().toString())) {
            DialogHelper.getInstance(this).showMessage("Please enter a valid email address");
            return;
        }

        LoadingIndicator.show(Login.this, "Loading...");
        ApiClient.getPublicService().forgotPassword(emailField.getText().toString(), "true",
                new Callback<String>() {

                    @Override
                    public void success(String userData, Response response) {
                        handleResetResponse(userData, response);

                    }

                    // For {"data":{},"message":"Sent"}, the dialog shows "Sent". "data" is read
                    // first, so a reply without a "data" object throws before any dialog is shown,
                    // and the exception is only logged.
                    public void handleResetResponse(String userData, Response response) {
                        LoadingIndicator.hide();

                        Logger.info("Login response", "=" + userData);
                        try {
                            JSONObject jObject = new JSONObject(userData);
                            Logger.debug("user", jObject.getJSONObject("data").toString());
                            showMessageDialog(jObject.getString("message"));

                        } catch (Exception e) {
                            Logger.debug("error in on success", "" + e.toString());
                        }

                    }

                    @Override
                    public void failure(RetrofitError error) {

                        // Every failure, with or without an HTTP response, goes to ErrorHandler.
                        LoadingIndicator.hide();
                        ErrorHandler.handleError(Login.this, error);
                    }
                });
    }

    //Shows the message returned by the forgot password request
    public void showMessageDialog(String s) {
        // The dialog cannot be cancelled by back or an outside touch, so only the OK button
        // dismisses it. Any exception while building it is printed, and no dialog is shown.
        try {
            final Dialog dialog = new Dialog(Login.this, R
                    .style.Theme_AppCompat_Translucent);
            dialog.setContentView(R.layout.dialog_custom_msg);
            // dimAmount takes effect only with FLAG_DIM_BEHIND, which the next line adds.
            dialog.getWindow().getAttributes().dimAmount = 0.6f;
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            TextView txtMessage = (TextView) dialog.findViewById(R.id.textMessage);
            txtMessage.setMovementMethod(new ScrollingMovementMethod());
            txtMessage.setText(s);
            final Button ok = (Button) dialog.findViewById(R.id.btnOk);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows New User Signup Dialog
     *
     */
    public void showSignUpDialog(String message) {
        // Uses the same layout and rules as showMessageDialog, with the button relabelled "Sign
        // up". The button opens PreSignUp without the source or entrance extras, finishes this
        // screen and slides right to left.
        try {
            final Dialog dialog = new Dialog(Login.this, R
                    .style.Theme_AppCompat_Translucent);
            dialog.setContentView(R.layout.dialog_custom_msg);
            dialog.getWindow().getAttributes().dimAmount = 0.6f;
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            TextView txtMessage = (TextView) dialog.findViewById(R.id.textMessage);
            txtMessage.setMovementMethod(new ScrollingMovementMethod());
            txtMessage.setText(message);
            Button ok = (Button) dialog.findViewById(R.id.btnOk);
            ok.setText("Sign up");
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent intent = new Intent(getApplicationContext(), PreSignUp.class);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.animation_from_right, R.anim.animation_to_left);

                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The email login button is disabled while the request runs and re-enabled only on failure. On
     * success with data, the user is saved and routed, without setting the logged-in or social
     * flags. A null body shows a toast instead.
     */
    private void registerWithFacebook(String email, String socialToken) {
        LoadingIndicator.show(this, "");
        loginButton.setClickable(false);
        ApiClient.getService().registerFacebookUser(email, socialToken,
                new Callback<UserData>() {
                    @Override
                    public void success(UserData userData, Response response) {
                        handleRegisterResponse(userData, response);
                    }

                    public void handleRegisterResponse(UserData userData, Response response) {
                        if (LoadingIndicator.isShowing())
                            LoadingIndicator.hide();
                        if (userData != null) {
                            SessionManager.saveUserData(getApplicationContext(), userData);
                            routeByValidationLevel();
                        } else {
                            Toast.makeText(getApplicationContext(), "Some error occurred", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        loginButton.setClickable(true);
                        if (LoadingIndicator.isShowing())
                            LoadingIndicator.hide();
                        ErrorHandler.handleError(Login.this, error);
                    }
                });
    }

    /**
     * Works like registerWithFacebook, but calls the Google registration endpoint; success and
     * failure are handled the same way.
     */
    private void registerWithGoogle(String email, String socialToken) {
        LoadingIndicator.show(this, "");
        loginButton.setClickable(false);
        ApiClient.getService().registerGoogleUser(email, socialToken,
                new Callback<UserData>() {
                    @Override
                    public void success(UserData userData, Response response) {
                        handleRegisterResponse(userData, response);
                    }

                    public void handleRegisterResponse(UserData userData, Response response) {
                        if (LoadingIndicator.isShowing())
                            LoadingIndicator.hide();
                        if (userData != null) {
                            SessionManager.saveUserData(getApplicationContext(), userData);
                            routeByValidationLevel();
                        } else {
                            Toast.makeText(getApplicationContext(), "Some error occurred", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        loginButton.setClickable(true);
                        if (LoadingIndicator.isShowing())
                            LoadingIndicator.hide();
                        ErrorHandler.handleError(Login.this, error);
                    }
                });
    }

    //analytics
    private void trackLoginEvent(String eventName, String loginMethod, Data userData) {
        try {
            Bundle bundleParams = new Bundle();
            bundleParams.putString("loginBy", loginMethod);
            bundleParams.putString("DEVICE_TYPE", DeviceInfo.getDeviceType());
            bundleParams.putString("NAME", userData.getName());
            bundleParams.putString("PHONE_NUMBER", userData.getPhoneNumber());
            bundleParams.putString("EMAIL", userData.getEmail());
            bundleParams.putString("DOB", userData.getDateOfBirth());
            AnalyticsTracker.getInstance(this).logEvent(eventName, bundleParams, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With null data, only the device, app, login-state and entrance fields are sent. Exceptions
     * are printed so that analytics never interrupts the screen.
     */
    private void trackUserEvent(String eventName,Data data) {
        try {
            Bundle bundleParams = new Bundle();
            if(data !=null) {
                bundleParams.putString("NAME", data.getName());
                bundleParams.putString("PHONE_NUMBER", data.getPhoneNumber());
                bundleParams.putString("EMAIL", data.getEmail());
                bundleParams.putString("DOB", data.getDateOfBirth());
            }
            bundleParams.putString("DEVICE_TYPE", DeviceInfo.getDeviceType());
            bundleParams.putString("Device_Make_Model", DeviceUtils.getDeviceModel());
            bundleParams.putInt("OS_Version", DeviceUtils.getOsVersion());
            // "Yes" only when both the stored UserData and its Data are non-null.
            bundleParams.putString("IS_logged_in", (SessionManager.getUserData(this) != null && SessionManager.getUserData(this).getData() != null) ? "Yes" : "No");
            bundleParams.putString("APP_VERSION", DeviceUtils.getAppVersion(this));

            try{
                bundleParams.putString("entrance", entrance);
            }catch(Exception e){
                e.printStackTrace();
            }
            AnalyticsTracker.getInstance(this).logEvent(eventName, bundleParams, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Passes the screen name as the third argument, with no event name or parameters, so the
     * tracker records it as a screen view.
     */
    private void trackScreenView(String screeName) {
        try {
            AnalyticsTracker.getInstance(this).logEvent(null, null, screeName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The src label becomes the loginBy parameter of the login-success event. userData.getData()
     * is read outside any try block here, so it must be non-null.
     */
    private void saveSessionAndTrack(String src,UserData userData) {
        AnalyticsTracker.getInstance(this).setUserEmail(userData.getData().getEmail());
        AnalyticsTracker.getInstance(this);
        trackLoginEvent(AnalyticsConstants.EVENT_LOGIN_SUCCESS.getValue(), src, userData.getData());
    }
}
