/*
 * Runs the first step of account creation, where the user either types an email or signs in with
 * Facebook or Google. Each route ends in an ApiClient call whose callback saves the returned
 * UserData through SessionManager, logs analytics, and hands the data to handleUserData, which
 * marks the session logged in and moves on through navigateAfterSignup. Every failed call goes to
 * handleApiError, where a 409 reply opens a dialog that leads to the Login screen. The Google
 * route depends on googleSignInPending being 1 when onActivityResult sees request code 18.
 * Facebook results are forwarded to callbackManager, and the helper reports back through
 * onSocialLoginSuccess, which stores socialLoginData before the network call reads it.
 */
package com.fenlavik;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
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
import com.fenlavik.analytics.AnalyticsTracker;
import com.fenlavik.analytics.DeviceInfo;
import com.fenlavik.customdialogs.DialogHelper;
import com.fenlavik.analytics.AnalyticsEvent;
import com.fenlavik.tracking.AnalyticsEvent2;
import com.fenlavik.constants.SourceType;
import com.fenlavik.constants.ValidationLevel;
import com.fenlavik.facebook.FacebookHelper;
import com.fenlavik.facebook.SocialLoginData;
import com.fenlavik.facebook.SocialLoginListener;
import com.fenlavik.loadingindicator.LoadingIndicator;
import com.fenlavik.core.model.userdata.UserData;
import com.fenlavik.network.ApiClient;
import com.fenlavik.utils.DeviceUtils;
import com.fenlavik.utils.ErrorHandler;
import com.fenlavik.utils.Logger;
import com.fenlavik.utils.NetworkUtils;
import com.fenlavik.utils.SessionManager;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

/**
 * Only the Google connection-failure callback and SocialLoginListener do work here; onClick,
 * onConnected and onConnectionSuspended have empty bodies.
 */
public class PreSignUp extends BaseActivity implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, SocialLoginListener {
    /**
     * Records which route last filled socialLoginData; it starts as EMAIL and becomes FACEBOOK or
     * GOOGLEPLUS just before the matching login call.
     */
    LoginType loginType = LoginType.EMAIL;
    Button facebookButton;
    EditText emailField;
    Button emailClearButton;
    Button googlePlusButton;
    private Button proceedButton;
    /**
     * Set to 1 when the Google button launches sign-in and back to 0 once a request-code-18 result
     * is handled; both onActivityResult and onConnectionFailed act only while it is 1.
     */
    int googleSignInPending = 0;
    /**
     * Stays -1 unless the starting intent carries a "source" extra; navigateAfterSignup compares
     * it with SourceType.ParentPricing to choose the next screen.
     */
    int signupSource = -1;
    GoogleSignInClient googleSignInClient;
    /**
     * True while a resolution intent from onConnectionFailed is outstanding, so a second failure
     * does not launch another; cleared when the code-18 result arrives or sending fails.
     */
    private boolean connectionResolving;
    private ImageView backButton;
    /**
     * Comes from FacebookHelper.registerLoginButton and stays null if that call threw;
     * onActivityResult forwards Facebook login results into it.
     */
    private CallbackManager callbackManager;
    private SocialLoginData socialLoginData;
    /**
     * Empty unless the intent has an "entrance" extra; it is added to every screen event and
     * passed on to Login from the error dialog.
     */
    private String entrance = "";
    private UserData userData = null;
    private ImageView rewardImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_sign_up);
        // This load event fires before the extras are read, so its "entrance" value is always the
        // empty default.
        sendScreenEvent(AnalyticsEvent.Signup_Load.getEventName(), null);
        // The Facebook SDK is initialized and app activation logged only once per process, since
        // later launches find it already initialized.
        if(!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(getApplicationContext());
            AppEventsLogger.activateApp(getApplication());
        }
        backButton = (ImageView) findViewById(R.id.backBtn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PreSignUp.this.onBackPressed();
            }
        });
        // Must run before setupGoogleSignIn, which attaches its listener to googlePlusButton that
        // initViews looks up.
        initViews();
        setupFacebookLogin();
        setupGoogleSignIn();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Without a "source" extra signupSource keeps -1, so navigateAfterSignup takes its
            // non-ParentPricing branch.
            if (extras.containsKey("source"))
                signupSource = extras.getInt("source");
            if(extras.containsKey("entrance")){
                entrance = extras.getString("entrance","");
            }
        }
    }

    private void initViews() {
        rewardImage = (ImageView) findViewById(R.id.mImgSignupReward);
        emailField = (EditText) findViewById(R.id.email);
        emailClearButton = (Button) findViewById(R.id.emailCross);
        googlePlusButton = (Button) findViewById(R.id.googlePlus);
        facebookButton = (Button) findViewById(R.id.facebook);
        proceedButton = (Button) findViewById(R.id.proceedBtn);
        proceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendScreenEvent(AnalyticsEvent.Signup_Proceed.getEventName(), null);
                // The address is checked here with DeviceUtils.isValidEmail; submitEmail checks
                // again with isValidEmail and returns without feedback if that second check fails.
                if (!DeviceUtils.isValidEmail(emailField.getText().toString())) {
                    DialogHelper.getInstance(PreSignUp.this).showMessage("Please enter a valid email address");
                } else submitEmail(emailField.getText().toString());
            }
        });

        emailClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                emailField.setText("");
            }
        });

        emailField.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is shown only while the field holds text: typing "a" makes it
                // visible, and deleting back to empty hides it again.
                if (s.toString().length() > 0) {
                    emailClearButton.setVisibility(View.VISIBLE);
                } else {
                    emailClearButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (s.toString().length() > 0) {

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Turns a Google account into SocialLoginData and starts the server login. Gender is fixed at
     * 0, so gen is always "M", and birthday and about-me stay empty. The display name is split on
     * single spaces, so "Ana Maria Cruz" gives first name "Ana" and last name "Maria", and the
     * third word is dropped. A null display name makes split throw, which the catch swallows, so
     * no request is sent.
     */
    private void handleGoogleAccount(GoogleSignInAccount acct) {
        try {
            if (acct != null) {
                String accountId = acct.getId(), name = acct.getDisplayName(), aboutMe = "";
                int gender = 0;
                String email = acct.getEmail(), birthday = "";
                Log.e(getClass().getSimpleName(), "Name: " + name + ", plusProfile: " + birthday + ", about me:" + aboutMe + ", email: " + email + ", birthday: " + birthday + ", gender: " + gender + ", Image: " + aboutMe);

                String gen = "";
                gen += gender != 0 ? "F" : "M";

                String[] names = name.split(" ");
                String about_me = Html.fromHtml(aboutMe).toString();
                socialLoginData = new SocialLoginData(email, names[0], names.length > 1 ? names[1] : "", "", gen, "token", "", "", "", "", about_me == null ? "" : about_me, birthday + gender, accountId, "g+");
                // The indicator dismissal and the network call are posted to the UI thread, and
                // loginType is set just before submitSocialToken reads socialLoginData.
                PreSignUp.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.v("loginData =", socialLoginData.getSummary());
                        LoadingIndicator.dismiss();

                        loginType = PreSignUp.LoginType.GOOGLEPLUS;
                        submitSocialToken(socialLoginData.getEmail(), socialLoginData.getToken());
                    }
                });

            } else {
                // Reached when the sign-in task returned a null account; only a toast is shown and
                // no request is made.
                Toast.makeText(getApplicationContext(), "Person information Not found", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onClick(View view) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        LoadingIndicator.dismiss();
        // Acts only during a pending Google sign-in with no resolution already running; the
        // resolution is started with request code 18 so its result comes back through the Google
        // branch of onActivityResult.
        if (googleSignInPending == 1 && !connectionResolving && connectionResult.hasResolution()) {
            try {
                connectionResolving = true;
                startIntentSenderForResult(connectionResult.getResolution().getIntentSender(), 18, null, 0, 0, 0);
            } catch (IntentSender.SendIntentException e) {
                // The intent was canceled before it was sent; reset the resolving state.
                connectionResolving = false;
                googleSignInClient.getSignInIntent();
            }
        }
    }

    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onSocialLoginSuccess(int SocialMedium, SocialLoginData userData) {
        Log.v("Login Data", "" + userData.getSummary());
        socialLoginData = userData;
        loginType = LoginType.FACEBOOK;
        syncUserProfile();
    }

    /**
     * Initialization and button registration sit in separate try blocks and use separate
     * FacebookHelper instances, so a failed initialize still lets registration run.
     */
    private void setupFacebookLogin() {
        try {
            new FacebookHelper(this).initialize();
        } catch(Exception e) {
            e.printStackTrace();
        }
        try {
            callbackManager = new FacebookHelper(this).registerLoginButton(R.id.facebook);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    private void setupGoogleSignIn() {
        // Email is requested because submitSocialToken returns early when the account email does
        // not pass isValidEmail.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        googleSignInClient = GoogleSignIn.getClient(this, gso);
        googlePlusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The offline check comes before googleSignInPending is set, so a tap while
                // offline leaves no pending sign-in behind.
                if(!NetworkUtils.getInstance(PreSignUp.this).isConnected()) {
                    DialogHelper.getInstance(PreSignUp.this).showMessage(getResources().getString(R.string.no_internet));
                    return;
                }
                googleSignInPending = 1;
                // Both branches do the same thing: show the indicator and launch the sign-in
                // intent with request code 18, whether or not an account signed in before.
                if (GoogleSignIn.getLastSignedInAccount(PreSignUp.this) != null) {
                    LoadingIndicator.show(PreSignUp.this, "Connecting Google");
                    Intent signInIntent = googleSignInClient.getSignInIntent();
                    startActivityForResult(signInIntent, 18);
                } else {
                    LoadingIndicator.show(PreSignUp.this, "Connecting Google");
                    Intent signInIntent = googleSignInClient.getSignInIntent();
                    startActivityForResult(signInIntent, 18);
                }
                sendScreenEvent(AnalyticsEvent.Signup_Google.getEventName(), null);
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // While a Google sign-in is pending, any request code other than 18 shows "Cancelled by
        // user" and leaves googleSignInPending at 1.
        if(googleSignInPending == 1){
            if(requestCode == 18){
                connectionResolving = false;
                if (LoadingIndicator.isShowing()) {
                    LoadingIndicator.dismiss();
                }
                // Failures surface when handleGoogleSignInTask calls
                // getResult(ApiException.class), which throws; the catch only prints it, so a
                // cancelled sign-in ends quietly after the indicator is dismissed.
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                handleGoogleSignInTask(task);
                googleSignInPending = 0;
            }else{
                DialogHelper.getInstance(this).showMessage("Cancelled by user");
            }
        }

        // This check is separate from the Google branch, so a Facebook login result reaches
        // callbackManager no matter what googleSignInPending holds.
        if (CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode() == requestCode) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void handleGoogleSignInTask(Task<GoogleSignInAccount> completedTask) {
        try {
            handleGoogleAccount(completedTask.getResult(ApiException.class));
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Sends the Facebook email and token to facebookLogin. A reply whose user has a registration
     * date counts as a returning login. One without a date logs the pre-signup and Facebook
     * success events instead. Both paths end in handleUserData, and a reply without data only
     * shows a toast.
     */
    public void syncUserProfile() {
        LoadingIndicator.show(this, "Loading...");
        ApiClient.getApi().facebookLogin(socialLoginData.getEmail(),socialLoginData.getToken(), new Callback() {
            @Override
            public void success(Object result, Response response) {
                handleResponse((UserData) result, response);
            }

            public void handleResponse(UserData userData1, Response response) {
                if (userData1 != null && userData1.getData() != null) {
                    SessionManager.saveUserData(getApplicationContext(), userData1);
                    AnalyticsTracker.getInstance(PreSignUp.this).setUserEmail(userData1.getData().getEmail());
                    AnalyticsTracker.trackUser(PreSignUp.this);
                    if(userData1.getData().getRegistrationDate() != null) {
                        Log.e("FBLogin","loginEvent");
                        sendSignupEvent(AnalyticsEvent2.EVENT_LOGIN_SUCCESS.getEventName(),"Facebook",userData1);
                        handleUserData(userData1);
                    } else {
                        Log.e("FBLogin","signupEvent");
                        sendSignupEvent(AnalyticsEvent2.EVENT_PRE_SIGNUP.getEventName(),"Facebook",userData1);
                        sendScreenEvent(AnalyticsEvent.Signup_FB_success.getEventName(), userData1);
                        sendScreenEvent(AnalyticsEvent.Signup1_Success_Any.getEventName(), userData1);
                        handleUserData(userData1);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.some_error), Toast.LENGTH_LONG).show();
                    Logger.logError("unverified user data is null", "addUserEmail api");
                }

            }

            @Override
            public void failure(RetrofitError error) {
                handleApiError(error);
            }
        });
    }

    /**
     * Turns off the proceed button to block repeat submissions until handleUserData or
     * handleApiError turns it back on. The email route always logs pre-signup events and never
     * checks the registration date.
     */
    private void submitEmail(String email) {
        if (!isValidEmail(email))
            return;
        LoadingIndicator.show(this, "");
        proceedButton.setClickable(false);
        ApiClient.getApi().addUserEmail(email, new Callback() {
            @Override
            public void success(Object result, Response response) {
                handleResponse1((UserData) result, response);
            }

            public void handleResponse1(UserData userData1, Response response) {
                if (userData1 != null && userData1.getData() != null) {
                    SessionManager.saveUserData(getApplicationContext(), userData1);
                    AnalyticsTracker.getInstance(PreSignUp.this).setUserEmail(userData1.getData().getEmail());
                    AnalyticsTracker.trackUser(PreSignUp.this);

                    sendSignupEvent(AnalyticsEvent2.EVENT_PRE_SIGNUP.getEventName(),"Drivista",userData1);
                    sendScreenEvent(AnalyticsEvent.Signup1_Success_Any.getEventName(), userData1);
                    handleUserData(userData1);
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.some_error), Toast.LENGTH_LONG).show();
                    Logger.logError("unverified user data is null", "addUserEmail api");
                }

            }

            @Override
            public void failure(RetrofitError error) {
                handleApiError(error);
            }
        });
    }

    /**
     * The session is marked logged in before the data is checked. Every caller in this class has
     * already checked that getData() is non-null, so the error branch only matters for other
     * inputs.
     */
    private void handleUserData(UserData userData) {
        proceedButton.setClickable(true);
        loadAppConfig();
        if (LoadingIndicator.isShowing())
            LoadingIndicator.dismiss();
        SessionManager.setLoggedIn(this, true);
        if (userData != null && userData.getData() != null) {
            SessionManager.saveUserData(getApplicationContext(), userData);
            loadAppConfig();
            navigateAfterSignup();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.some_error), Toast.LENGTH_LONG).show();
            Logger.logError("unverified user data is null", "addUserEmail api");
        }
    }

    /**
     * Every route's failures land here, and the proceed button is re-enabled first. The body is
     * cast to TypedByteArray, so this path expects Retrofit to supply that body type. With no
     * response at all, as when the network fails, only the generic toast appears.
     */
    private void handleApiError(RetrofitError error) {
        proceedButton.setClickable(true);
        if (error != null && error.getResponse() != null && error.getResponse().getBody() != null) {
            String body = new String(((TypedByteArray) error.getResponse().getBody()).getBytes());
            if (LoadingIndicator.isShowing())
                LoadingIndicator.dismiss();
            // For a 409 the body is parsed as JSON and its "message" value is shown; for example
            // {"message":"Email already registered"} opens the dialog with that text. A body
            // without "message" makes getString throw, and the catch only prints it, so no dialog
            // appears.
            if (error.getResponse().getStatus() == 409) {
                String errorResponse = new String(((TypedByteArray) error.getResponse().getBody()).getBytes());

                try {
                    JSONObject jsonObject = new JSONObject(body);
                    String message = jsonObject.getString("message");
                    if (message != null) {
                        showErrorDialog(message);
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.something_went_wrong),
                                Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                if (LoadingIndicator.isShowing())
                    LoadingIndicator.dismiss();
                // Every other status with a body is handed to ErrorHandler.
                ErrorHandler.handleError(this, error);
            }
        } else {
            LoadingIndicator.dismiss();
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.some_error), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds a dimmed, non-cancelable dialog around the server message. Cancel only closes it,
     * while OK opens Login with the same entrance value and finishes this screen. If building the
     * dialog throws, a generic toast is shown instead.
     */
    private void showErrorDialog(String message) {
        try {
            final Dialog dialog = new Dialog(PreSignUp.this, R.style.Theme_AppCompat_Translucent);
            dialog.setContentView(R.layout.dialog_for_login);
            dialog.getWindow().getAttributes().dimAmount = 0.6f;
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            TextView textMessage = (TextView) dialog.findViewById(R.id.textMessage);
            textMessage.setMovementMethod(new ScrollingMovementMethod());
            textMessage.setText(message);

            Button btnOK = (Button) dialog.findViewById(R.id.btnOk);
            Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            btnOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    Intent intent = new Intent(PreSignUp.this, Login.class);
                    intent.putExtra("entrance", entrance);
                    startActivity(intent);
                    PreSignUp.this.finish();
                }
            });
            dialog.show();
        }catch (Exception e){
            e.printStackTrace();
            if (LoadingIndicator.isShowing())
                LoadingIndicator.dismiss();
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The top back button also ends up here, so both exits use the same slide-out animation.
        overridePendingTransition(R.anim.animation_from_left, R.anim.animation_to_right);
    }

    /**
     * Used by the Google route, where the token argument is the literal "token" set in
     * handleGoogleAccount. On success the access token from the server is copied into
     * socialLoginData. The same registration-date test then splits returning logins from new
     * signups.
     */
    private void submitSocialToken(String email, String token) {
        if (!isValidEmail(email))
            return;
        LoadingIndicator.show(this, "");
        proceedButton.setClickable(false);
        ApiClient.getApi().googleLogin(email,token, new Callback() {
            @Override
            public void success(Object result, Response response) {
                handleResponse((UserData) result, response);
            }

            public void handleResponse(UserData userData1, Response response) {
                if (userData1 != null && userData1.getData() != null) {
                    socialLoginData.setAccessToken(userData1.getData().getAccessToken());
                    SessionManager.saveUserData(getApplicationContext(), userData1);
                    AnalyticsTracker.getInstance(PreSignUp.this).setUserEmail(userData1.getData().getEmail());
                    AnalyticsTracker.trackUser(PreSignUp.this);
                    if(userData1.getData().getRegistrationDate() != null) {
                        Log.e("GoogleLogin","loginEvent");
                        sendSignupEvent(AnalyticsEvent2.EVENT_LOGIN_SUCCESS.getEventName(),"Google",userData1);
                        handleUserData(userData1);
                    } else {
                        Log.e("GoogleLogin","signupEvent");
                        sendSignupEvent(AnalyticsEvent2.EVENT_PRE_SIGNUP.getEventName(),"Google",userData1);
                        sendScreenEvent(AnalyticsEvent.Signup_Google_Success.getEventName(), userData1);
                        sendScreenEvent(AnalyticsEvent.Signup1_Success_Any.getEventName(), userData1);
                        handleUserData(userData1);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.some_error), Toast.LENGTH_LONG).show();
                    Logger.logError("unverified user data is null", "addUserEmail api");
                }

            }

            @Override
            public void failure(RetrofitError error) {
                handleApiError(error);
            }
        });
    }

    /**
     * The routes that can fill socialLoginData and that loginType records.
     */
    enum LoginType {
        EMAIL, FACEBOOK, GOOGLEPLUS
    }

    /**
     * Reads the UserData just saved in SessionManager. For ParentPricing it routes by validation
     * level: LEVEL_1 opens SignUP with the source, LEVEL_2 opens Step1Profile, and LEVEL_3 just
     * finishes back to the caller. Any other level leaves this screen open. All other sources
     * restart at Splash in a cleared task with the "fromSignUp" extra.
     */
    private void navigateAfterSignup() {
        if(signupSource == SourceType.ParentPricing.getValue()) {
            if(SessionManager.getUserData(getApplicationContext()).getData().getValidationLevel() == ValidationLevel.LEVEL_1.getValue()) {
                Intent intent = new Intent(this, SignUP.class);
                intent.putExtra("source", signupSource);
                startActivity(intent);
                finish();
            } else if(SessionManager.getUserData(getApplicationContext()).getData().getValidationLevel() == ValidationLevel.LEVEL_2.getValue()) {
                startActivity(new Intent(this, Step1Profile.class));
                finish();
            } else if(SessionManager.getUserData(getApplicationContext()).getData().getValidationLevel() == ValidationLevel.LEVEL_3.getValue()) {
                finish();
            }
        } else {
            Intent intent = new Intent(this, Splash.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("fromSignUp", "fromSignUp");
            startActivity(intent);
            finish();
        }
    }

    /**
     * When userData is non-null, its getData() is called without a null check; a null there throws
     * inside the try, and the event is dropped.
     */
    private void sendSignupEvent(String eventName, String signupBy, UserData userData) {
        try {
            Bundle params = new Bundle();
            if(signupBy != null) {
                params.putString("preSignUpBy", signupBy);
            }
            if(userData != null) {
                params.putString("DEVICE_TYPE", DeviceInfo.getDeviceType());
                params.putString("NAME", userData.getData().getName());
                params.putString("PHONE_NUMBER", userData.getData().getPhoneNumber());
                params.putString("EMAIL", userData.getData().getEmail());
                params.putString("DOB", userData.getData().getDateOfBirth());
                params.putInt("APP_VERSION", DeviceUtils.getAppVersionCode(getApplicationContext()));
            }
            AnalyticsTracker.getInstance(PreSignUp.this).logEvent(eventName, params, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Device and login-state fields go in every bundle, but user fields only when data exists.
     */
    private void sendScreenEvent(String event, UserData userData) {
        try {
            Bundle bundle = new Bundle();
            if(userData != null && userData.getData() != null) {
                bundle.putString("NAME", userData.getData().getName());
                bundle.putString("PHONE_NUMBER", userData.getData().getPhoneNumber());
                bundle.putString("EMAIL", userData.getData().getEmail());
                bundle.putString("DOB", userData.getData().getDateOfBirth());
                bundle.putInt("APP_VERSION", DeviceUtils.getAppVersionCode(getApplicationContext()));
            }
            bundle.putString("DEVICE_TYPE", DeviceInfo.getDeviceType());
            bundle.putString("Device_Make_Model", DeviceUtils.getDeviceMakeModel());
            bundle.putInt("OS_Version", DeviceUtils.getOsVersion());
            // Reads the stored session, so it says "No" until a login callback has saved user
            // data.
            bundle.putString("IS_logged_in", (SessionManager.getUserData(this) != null && SessionManager.getUserData(this).getData() != null) ? "Yes" : "No");
            // The int APP_VERSION put above is replaced here by the version name string, because a
            // Bundle keeps one value per key.
            bundle.putString("APP_VERSION", DeviceUtils.getAppVersionName(this));
            try {
                bundle.putString("entrance", entrance);
            } catch (Exception e) {
                e.printStackTrace();
            }
            AnalyticsTracker.getInstance(PreSignUp.this).logEvent(event, bundle, null);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
