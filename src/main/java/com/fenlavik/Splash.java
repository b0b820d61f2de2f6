/*
 * Hosts the app's home screen: a navigation drawer around a container (R.id.fragLayout) whose
 * fragment is swapped as drawer items are tapped, with login-only items sending guests to the
 * Login screen instead. onCreate builds the layout and drawer, asks for fine location, reads any
 * dynamic link and opens an install-referrer connection. onStart loads completed bookings, stores
 * the Android ID and loads app config. onResume applies remote config, refreshes the drawer
 * profile and reloads the user's credits. Sign-out, exit and app-update confirmations come back
 * through the dialog callbacks, and both sign-out paths end in clearSessionAndReset, which resets
 * the drawer and shows the home fragment again.
 */
package com.fenlavik;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerClient.InstallReferrerResponse;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.fenlavik.analytics.AnalyticsEvent;
import com.fenlavik.analytics.NavigationEvent;
import com.fenlavik.network.ApiClient;
import com.fenlavik.config.AppConfig;
import com.fenlavik.customdialogs.AlertDialogHelper;
import com.fenlavik.customdialogs.DialogActionListener;
import com.fenlavik.customdialogs.DialogType;
import com.fenlavik.events.ScreenEvent;
import com.fenlavik.facebook.FacebookHelper;
import com.fenlavik.fragments.AboutFragment;
import com.fenlavik.fragments.BookingsFragment;
import com.fenlavik.fragments.FeedbackFragment;
import com.fenlavik.fragments.HomeFragment;
import com.fenlavik.fragments.ProfileFragment;
import com.fenlavik.loadingindicator.LoadingIndicator;
import com.fenlavik.locale.LocaleWrapper;
import com.fenlavik.location.LocationHelper;
import com.fenlavik.core.model.AppVersion.VersionData;
import com.fenlavik.models.BookingLocation;
import com.fenlavik.modules.rating.model.FeedBackData;
import com.fenlavik.modules.rating.model.FeedbackTextForUSer;
import com.fenlavik.models.OpenDrawer;
import com.fenlavik.models.pushdata.PushInfo;
import com.fenlavik.models.pushdata.PushLog;
import com.fenlavik.modules.pdp.activity.ProductDetailActivity;
import com.fenlavik.core.model.userdata.AlternateIDProof;
import com.fenlavik.core.model.userdata.Data;
import com.fenlavik.core.model.userdata.UserData;
import com.fenlavik.prefs.PreferenceKeys;
import com.fenlavik.prefs.PrefsManager;
import com.fenlavik.analytics.AnalyticsTracker;
import com.fenlavik.analytics.DeviceInfo;
import com.fenlavik.tracking.ReferrerParser;
import com.fenlavik.utils.Constants;
import com.fenlavik.utils.DateUtils;
import com.fenlavik.utils.DeviceUtils;
import com.fenlavik.utils.ErrorHandler;
import com.fenlavik.utils.Logger;
import com.fenlavik.utils.SessionManager;
import com.fenlavik.utils.state.AppState;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Receives drawer clicks through onClick, install-referrer connection results through the
 * InstallReferrerStateListener callbacks, and confirm or dismiss results from AlertDialogHelper
 * dialogs through onUpdateConfirmed and onUpdateDismissed, dispatched on DialogType.
 */
public class Splash extends BaseActivity implements View.OnClickListener, InstallReferrerStateListener, DialogActionListener {

    /**
     * Only ever set to true, in setupHome, which onCreate calls unconditionally; it gates the
     * profile refresh in onResume, the drawer-aware back handling and the stopping of location
     * updates in onPause.
     */
    boolean isHomeShown = false;
    /**
     * Built and connected in onCreate with this activity as listener, then read and closed in
     * onInstallReferrerSetupFinished when the connection reports OK.
     */
    InstallReferrerClient referrerClient;
    TextView bookingButton, loginButton, callUsButton, feedbackButton, homeButton,
            aboutButton, signOutButton, userName, userEmail, phoneNumber, creditsText, termsButton, privacyButton, faqButton, commuteButton;
    /**
     * Assigned in onStart before fetchBookings is called, so the booking callbacks that write
     * through it (saveBookingIds, saveBookingData) find it set.
     */
    PrefsManager preferences;
    private final String uxShownKey = "uxShown";
    /**
     * issuesListKey serves twice: as the JSON key read from the completed-bookings response and as
     * the preference key under which the resulting FeedBackData is stored.
     */
    String issuesListKey = "issuesList", conversionKey = "l0_conversion";
    RelativeLayout profileLayout;
    View loginButtonDivider, commuteDivider, feedbackDivider;
    /**
     * The fragment most recently committed to R.id.fragLayout by setupHome or the switch methods;
     * switchFragment compares the incoming fragment's class against it to skip redundant swaps.
     */
    Fragment currentFragment;
    ImageView logo;
    private DrawerLayout drawerLayout;
    private boolean hasPromptedLocation = false;
    boolean isFirstLaunch = false;
    /**
     * Set when the launching intent carries an "isHomeAlertShow" extra, whatever its value; read
     * and changed by others only through getHomeAlertShow and setHomeAlertShow.
     */
    private boolean homeAlertShow = false;
    /**
     * Holds the most recent location-permission snackbar so that onRequestPermissionsResult can
     * dismiss it once permission is granted.
     */
    private Snackbar snackbar;

    /**
     * Runs on every start. PrefsManager.getInstance and fetchBookings share one try, so a failure
     * in either skips the booking fetch but not storeAndroidId or loadAppConfig. The booking fetch
     * repeats on each start; a static flag in MyApplication keeps the experience screen from
     * opening more than once per process.
     */
    @Override
    protected void onStart() {
        super.onStart();
        try {
            preferences = PrefsManager.getInstance(getApplicationContext());
            fetchBookings();
        } catch (Exception e) {
            e.printStackTrace();
        }
        storeAndroidId();
        loadAppConfig();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extra's presence alone sets the flag, so an intent carrying isHomeAlertShow=false
        // still turns it on.
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra("isHomeAlertShow")) {
            homeAlertShow = true;
        }
        // setupHome must come first, because it inflates the layout and assigns drawerLayout,
        // which the permission snackbar below is anchored to.
        setupHome();
        if (!hasLocationPermission()) {
            // The request uses request code 1, and its answer arrives asynchronously in
            // onRequestPermissionsResult, so the rationale check right after it reads the state
            // from before the user answers.
            requestLocationPermission();
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                snackbar = SessionManager.showPermissionSnackbar(drawerLayout, this, false);
            }
        }

        // Dynamic-link handling and the referrer connection share one try, so an exception from
        // the dynamic-link setup also skips building the referrer client and leaves referrerClient
        // null.
        try {
            Intent intent = getIntent();
            intent.getAction();
            intent.getData();
            handleDynamicLink();
            referrerClient = InstallReferrerClient.newBuilder(this).build();
            // startConnection returns at once; the outcome arrives later in
            // onInstallReferrerSetupFinished or onInstallReferrerServiceDisconnected.
            referrerClient.startConnection(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies default fetch settings and the XML defaults, then fetches and activates.
     * applyRemoteConfig runs whether the fetch succeeded or not, so after a failure it reads
     * whatever values are active, which fall back to the R.xml.remote_config defaults. The
     * listener is tied to this activity, so the Tasks API drops it if the activity stops before
     * completion.
     */
    private void fetchRemoteConfig() {
        final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();
        remoteConfig.setConfigSettingsAsync(configSettings);
        remoteConfig.setDefaultsAsync(R.xml.remote_config);
        remoteConfig.fetchAndActivate().addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                if (task.isSuccessful()) {
                    Logger.debug("Splash", "Config params updated: " + task.getResult().booleanValue());
                } else {
                    Logger.debug("Splash", "Config fetching failed.....");
                }
                applyRemoteConfig(remoteConfig);
            }
        });
    }

    /**
     * Copies five groups of remote parameters into analytics and preferences, each in its own try
     * so a malformed value in one group does not stop the others. Every group writes only
     * non-empty values, so a blank parameter leaves the previously stored preference untouched.
     */
    private void applyRemoteConfig(final FirebaseRemoteConfig remoteConfig) {
        try {
            String userProperty = remoteConfig.getString("userProperty");
            String experimentName = remoteConfig.getString("experimentName");
            Logger.verbose("SPLASH", "userProperty : " + userProperty);
            Logger.verbose("SPLASH", "experimentName : " + experimentName);
            // The remote value names the analytics user property, and experimentName becomes its
            // value; with an empty name nothing is set.
            if (!TextUtils.isEmpty(userProperty)) {
                FirebaseAnalytics.getInstance(this).setUserProperty(userProperty, experimentName);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String goldConfig = remoteConfig.getString("revvGoldAndroid");
            Logger.verbose("SPLASH", "revvGoldAndroid : " + goldConfig);
            // An empty or non-JSON parameter makes this constructor throw JSONException, which is
            // caught below, and nothing is stored for this group.
            JSONObject jsonGoldObject = new JSONObject(goldConfig);
            // optString on a nested object returns its JSON text, so {"data":{"tier":1}} stores
            // the string {"tier":1}, while a missing "data" key yields "" and stores nothing.
            if (!TextUtils.isEmpty(jsonGoldObject.optString("data"))) {
                PrefsManager.getInstance(this).putString(PreferenceKeys.GOLD_CONFIG, jsonGoldObject.optString("data"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            String plp = remoteConfig.getString("plp");
            Logger.verbose("SPLASH", "PLP : " + plp);
            JSONObject jsonPlpObject = new JSONObject(plp);
            // The Android value may be nested under "data" or sit at the top level
            if (!TextUtils.isEmpty(jsonPlpObject.optString("data"))) {
                // If "data" holds a plain string instead of an object, optJSONObject returns null
                // here and the NullPointerException lands in the generic catch. Example:
                // {"data":{"android":"grid"}} and {"android":"grid"} both store "grid" as
                // PLP_CONFIG.
                if (!TextUtils.isEmpty(jsonPlpObject.optJSONObject("data").optString("android"))) {
                    PrefsManager.getInstance(this).putString(PreferenceKeys.PLP_CONFIG, jsonPlpObject.optJSONObject("data").optString("android"));
                }
            } else {
                if (!TextUtils.isEmpty(jsonPlpObject.optString("android"))) {
                    PrefsManager.getInstance(this).putString(PreferenceKeys.PLP_CONFIG, jsonPlpObject.optString("android"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The three activation cities are stored independently, so with only city 2 set, keys
            // 1 and 3 keep whatever they held before.
            String actvationCity1 = remoteConfig.getString("ActivationSearchCity_1");
            String actvationCity2 = remoteConfig.getString("ActivationSearchCity_2");
            String actvationCity3 = remoteConfig.getString("ActivationSearchCity_3");

            if (!TextUtils.isEmpty(actvationCity1)) {
                PrefsManager.getInstance(this).putString(PreferenceKeys.ACTIVATION_SEARCH_CITY_1, actvationCity1);
            }
            if (!TextUtils.isEmpty(actvationCity2)) {
                PrefsManager.getInstance(this).putString(PreferenceKeys.ACTIVATION_SEARCH_CITY_2, actvationCity2);
            }
            if (!TextUtils.isEmpty(actvationCity3)) {
                PrefsManager.getInstance(this).putString(PreferenceKeys.ACTIVATION_SEARCH_CITY_3, actvationCity3);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Stored as the raw string with no parsing; any structure is left to whichever code
            // reads CITY_PRICING_PLAN.
            String pricingPlan = remoteConfig.getString("CityPricingPlan");
            Logger.verbose("SPLASH", "CityPricingPlan : " + pricingPlan);
            if (!TextUtils.isEmpty(pricingPlan)) {
                PrefsManager.getInstance(this).putString(PreferenceKeys.CITY_PRICING_PLAN, pricingPlan);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Inflates the layout, shows HomeFragment under the tag "Home" and binds the drawer.
     * setContentView has to precede every findViewById, and syncUserProfile has to run before
     * profileLayout is touched below, since that is where the field is assigned.
     */
    private void setupHome() {

        isHomeShown = true;
        setContentView(R.layout.activity_splash);
        currentFragment = new HomeFragment();
        // The commit uses no fade, unlike later swaps, so the first screen appears at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragLayout, currentFragment, "Home").setTransition(0).commit();
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        syncUserProfile();
        // onHomeReady is called only when AppState.mode is 0.
        if (AppState.mode == 0) {
            onHomeReady();
        }

        // Only a logged-in session shows the profile block and requests push notifications,
        // because fetchNotifications reads the customer ID and token from the session without a
        // null check.
        if (SessionManager.getUserData(getApplicationContext()) != null) {
            profileLayout.setVisibility(View.VISIBLE);
            fetchNotifications();
        } else {
            profileLayout.setVisibility(View.INVISIBLE);
        }
    }

    public void onHomeReady() {

    }

    // Loads the customer's completed bookings and feedback issues; opens the experience screen for completed bookings
    private void fetchBookings() {
        // Reads the customer ID from the session; the network call runs only when isLoggedIn finds
        // user data, so the chained getters can be trusted to have a session.
        if (isLoggedIn()) {
            String customerId = SessionManager.getUserData(getApplicationContext()).getData().getCustomerID();
            ApiClient.getService().getCompletedBookings(customerId, new retrofit.Callback() {
                @Override
                public void success(Object o, Response response) {
                    // The service callback is untyped, so the body is cast to String; any other
                    // type throws ClassCastException on the callback.
                    handleResponse((String) o, response);
                }

                public void handleResponse(String result, Response response) {
                    try {
                        JSONObject bookings = new JSONObject(result);
                        // The response must hold a "data" array of booking IDs; if it is missing,
                        // getJSONArray throws and the outer catch abandons the whole response,
                        // including the issues list.
                        JSONArray jsonArray = bookings.getJSONArray("data");
                        // The issues list has its own try, so a malformed issuesList or
                        // bookingData does not stop the booking IDs below from being processed.
                        try {
                            if (bookings.has(issuesListKey)) {
                                JSONArray issuesArray = bookings.getJSONArray(issuesListKey);
                                List<FeedbackTextForUSer> list = new ArrayList<>(issuesArray.length());
                                for (int i = 0; i < issuesArray.length(); i++) {
                                    addFeedbackText(i, issuesArray.getString(i), list);
                                }
                                saveBookingData(list, bookings);
                            } else {
                                Logger.info("key not found", "for array of text");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        List<String> list = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            list.add(jsonArray.getString(i));
                        }

                        // The static flag is set before the launch, so a later fetch in the same
                        // process never opens the experience screen again. Example: data
                        // ["B1","B2"] stores both IDs and opens it once; an empty data array does
                        // neither.
                        if (list.size() > 0 && !MyApplication.userExperienceShown) {
                            MyApplication.userExperienceShown = true;
                            saveBookingIds(list);
                            Log.e("booking completed", String.valueOf(list.size()));
                            Intent intent = new Intent(getBaseContext(), UserExperience.class);
                            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started
                            // from the application context, not from an Activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getApplication().startActivity(intent);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    ErrorHandler.handleError(Splash.this, error);
                }
            });
        } else {
            Logger.info("not logged in", "not looged in");
        }
    }

    /**
     * Wraps one issue string with its array index as a string position, so issues ["Late","Dirty"]
     * become positions "0" and "1".
     */
    private void addFeedbackText(int i, String issue, List<FeedbackTextForUSer> list) {
        FeedbackTextForUSer feedbackTextForUSer = new FeedbackTextForUSer();
        feedbackTextForUSer.setPosition(String.valueOf(i));
        feedbackTextForUSer.setText(issue);
        list.add(feedbackTextForUSer);
    }

    /**
     * Copying into a HashSet drops duplicates and order, so ["B1","B1","B2"] is stored under
     * "bookingList" as the set {B1, B2}, replacing any earlier set.
     */
    private void saveBookingIds(List<String> list) {
        Set<String> bookingIdsSet = new HashSet<>(list);
        for (String bookingId : bookingIdsSet) {
            Logger.info("boookingid", bookingId);
        }
        preferences.putStringSet("bookingList", bookingIdsSet);
    }

    /**
     * Builds FeedBackData from the first bookingData element only and stores it under
     * issuesListKey. Every value is read before any setter runs, so a missing key leaves
     * hasBookingData true with none of the booking fields set. The issues list is attached and
     * saved in every case, including when bookingData is absent.
     */
    private void saveBookingData(List<FeedbackTextForUSer> feedbackText, JSONObject bookings) {
        FeedBackData feedBackData = new FeedBackData();
        try {
            if (bookings.has("bookingData")) {
                feedBackData.setHasBookingData(true);
                JSONArray jsonArray = bookings.getJSONArray("bookingData");
                JSONObject bookingObject = jsonArray.getJSONObject(0);
                String beginDate = bookingObject.getString("beginDate");
                String returnDate = bookingObject.getString("returnDate");
                JSONObject carModelObject = bookingObject.getJSONObject("carModelID");
                String producer = carModelObject.getString("producer");
                String model = carModelObject.getString("model");
                String bookingIdForCustomer = bookingObject.getString("bookingIDForCustomer");

                feedBackData.setBeginDate(beginDate);
                feedBackData.setReturnDate(returnDate);
                feedBackData.setProducer(producer);
                feedBackData.setModel(model);
                feedBackData.setBookingIDForCustomer(bookingIdForCustomer);
            } else {
                feedBackData.setHasBookingData(false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        feedBackData.setList(feedbackText);
        preferences.putObject(issuesListKey, feedBackData);

    }

    /**
     * Looks up the drawer views and registers this activity as their click listener, then hides
     * the login row, the commute divider and the feedback row; updateProfileView decides later
     * which of these to reveal. Calling it before setContentView would make every lookup return
     * null.
     */
    public void syncUserProfile() {
        homeButton = (TextView) findViewById(R.id.homebtn);
        homeButton.setOnClickListener(this);
        logo = (ImageView) findViewById(R.id.logo);
        userName = (TextView) findViewById(R.id.userName);
        userEmail = (TextView) findViewById(R.id.userEmail);
        phoneNumber = (TextView) findViewById(R.id.phoneNumber);
        creditsText = (TextView) findViewById(R.id.revvCredits);
        profileLayout = (RelativeLayout) findViewById(R.id.profileLayout);
        profileLayout.setOnClickListener(this);
        userName.setOnClickListener(this);
        bookingButton = (TextView) findViewById(R.id.bookingbtn);
        bookingButton.setOnClickListener(this);
        loginButton = (TextView) findViewById(R.id.loginbtn);
        loginButtonDivider = findViewById(R.id.loginbtnDivider);
        loginButton.setVisibility(View.GONE);
        loginButtonDivider.setVisibility(View.GONE);
        loginButton.setOnClickListener(this);
        commuteButton = (TextView) findViewById(R.id.revvCommute);
        commuteDivider = findViewById(R.id.revvCommuteDivider);
        commuteDivider.setVisibility(View.GONE);
        commuteButton.setOnClickListener(this);
        feedbackButton = (TextView) findViewById(R.id.feedbackbtn);
        feedbackDivider = findViewById(R.id.feedbackDivider);
        feedbackButton.setOnClickListener(this);
        feedbackButton.setVisibility(View.GONE);
        feedbackDivider.setVisibility(View.GONE);
        callUsButton = (TextView) findViewById(R.id.callusbtn);
        callUsButton.setOnClickListener(this);
        aboutButton = (TextView) findViewById(R.id.aboutbtn);
        aboutButton.setOnClickListener(this);
        signOutButton = (TextView) findViewById(R.id.signoutbtn);
        signOutButton.setOnClickListener(this);
        termsButton = (TextView) findViewById(R.id.termsbtn);
        termsButton.setOnClickListener(this);
        privacyButton = (TextView) findViewById(R.id.privacybtn);
        privacyButton.setOnClickListener(this);
        faqButton = (TextView) findViewById(R.id.faqbtn);
        faqButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.profileLayout:
                // Tapping anywhere on the profile block is routed to the userName case, so both
                // share its login check and the switch to the profile screen.
                userName.performClick();
                break;
            case R.id.homebtn:
                drawerLayout.closeDrawers();
                logEvent(AnalyticsEvent.SIde_Nav_Home.getEventName());
                switchFragment(new HomeFragment(), "Home");
                break;
            case R.id.bookingbtn:
                // Guests go to the Login screen; the early return skips closing the drawer and the
                // analytics event.
                if (!isLoggedIn()) {
                    openLogin();
                    return;
                }
                drawerLayout.closeDrawers();
                logEvent(AnalyticsEvent.SIde_Nav_Bookings.getEventName());
                switchFragment(new BookingsFragment(), "MyBookings");
                break;
            case R.id.loginbtn:
                logEvent(AnalyticsEvent.SIde_Nav_Login.getEventName());
                openLogin();
                break;
            case R.id.revvCommute:
                startActivity(new Intent(this, RevvCommute.class));
                logEvent(NavigationEvent.EVENT_NAVIGATION_BAR_RTW.getEventName());
                drawerLayout.closeDrawers();
                break;
            case R.id.feedbackbtn:
                if (!isLoggedIn()) {
                    openLogin();
                    return;
                }
                logEvent(AnalyticsEvent.SIde_Nav_GeneralFeedback.getEventName());
                drawerLayout.closeDrawers();
                switchFragment(new FeedbackFragment(), "FeedBack");
                break;
            case R.id.callusbtn:
                logEvent(AnalyticsEvent.SIde_Nav_CallUs.getEventName());
                TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                // PHONE_TYPE_NONE means the device has no telephony radio, so a toast replaces the
                // dialer.
                if (manager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
                    Toast.makeText(this, getString(R.string.no_call), Toast.LENGTH_LONG).show();
                } else {
                    try {
                        // ACTION_DIAL only opens the dialer with the support number filled in and
                        // places no call, so no call permission is needed.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", SessionManager.SUPPORT_NUMBER, null));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;
            case R.id.aboutbtn:
                drawerLayout.closeDrawers();
                switchFragment(new AboutFragment(), "AboutUs");
                break;

            case R.id.signoutbtn:
                if (!isLoggedIn()) {
                    openLogin();
                    return;
                }
                logEvent(AnalyticsEvent.SIde_Nav_LoggedOut.getEventName());
                // Only asks for confirmation; the actual sign-out happens in onUpdateConfirmed
                // when the dialog reports DialogType.Signout.
                AlertDialogHelper.getInstance(this).showDialog(getString(R.string.sign_out_message), DialogType.Signout);
                break;
            case R.id.termsbtn:
                logEvent(AnalyticsEvent.SIde_Nav_Tariffs.getEventName());
                DeviceUtils.openUrl(this, SessionManager.TERMS_URL);
                break;

            case R.id.privacybtn:
                logEvent(AnalyticsEvent.SIde_Nav_Policy.getEventName());
                DeviceUtils.openUrl(this, SessionManager.PRIVACY_URL);
                break;

            case R.id.faqbtn:
                logEvent(AnalyticsEvent.SIde_Nav_FAQ.getEventName());
                DeviceUtils.openUrl(this, SessionManager.FAQ_URL);
                break;

            case R.id.userName:
                if (!isLoggedIn()) {
                    openLogin();
                    return;
                }
                drawerLayout.closeDrawers();
                switchFragment(new ProfileFragment(), "Profile");
                logEvent(AnalyticsEvent.Side_Profile.getEventName());
                break;
        }
    }


    /**
     * Starts Login for a result under REQUEST_CODE_LOGIN_FROM_NAVIGATION, with extras marking the
     * side navigation as the entry point, then plays a right-to-left slide transition.
     */
    public void openLogin() {
        logEvent(NavigationEvent.EVENT_NAVIGATION_BAR_LOGIN.getEventName());
        Intent intent = new Intent(getApplicationContext(), Login.class);
        intent.putExtra("fromLoginButton", true);
        intent.putExtra("entrance", "Side_Nav");
        startActivityForResult(intent, Constants.REQUEST_CODE_LOGIN_FROM_NAVIGATION);
        overridePendingTransition(R.anim.animation_from_right, R.anim.animation_to_left);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // REQUEST_CODE_LOGIN_FROM_NAVIGATION is the request code used in openLogin.
        if (requestCode == Constants.REQUEST_CODE_LOGIN_FROM_NAVIGATION && resultCode == Activity.RESULT_OK) {
            // Only a visible HomeFragment is refreshed after a successful login; other fragments
            // in the container are left as they are.
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragLayout);
            if (fragment instanceof HomeFragment) {
                ((HomeFragment) fragment).refresh(true);
            }
            logEvent(AnalyticsEvent.Login_Success_SideNav.getEventName());
        }
    }

    /**
     * Logged in simply means the session returns user data, whatever its validation level.
     */
    public Boolean isLoggedIn() {
        return SessionManager.getUserData(getApplicationContext()) != null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Remote config is fetched again on every resume on API 16 and above, so newly published
        // values reach preferences without a restart.
        if (Build.VERSION.SDK_INT >= 16) {
            fetchRemoteConfig();
        }
        if (isHomeShown) {
            updateProfileView();
        }
        try {
            UserData userData = SessionManager.getUserData(getApplicationContext());
            if (userData != null) {
                Data data = userData.getData();
                // Credits are fetched only at validation level 3 or higher, the same threshold
                // updateProfileView uses to show the credits line.
                if (data != null && data.getValidationLevel() >= 3) {
                    fetchCredits();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Case 1 matches the request code used in requestLocationPermission; other request codes
        // are ignored.
        switch (requestCode) {
            case 1:
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    try {
                        if (snackbar != null) {
                            snackbar.dismiss();
                        }
                        // Once permission is granted, updates are started (onPause stops them) and
                        // the last known position is reverse-geocoded at once, without waiting for
                        // the first update.
                        LocationHelper.startLocationUpdates(this);
                        resolveAddress(LocationHelper.getLastLocation(this));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // The rationale check returns false when the user has chosen not to be asked
                    // again, so in that case no snackbar appears.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        snackbar = SessionManager.showPermissionSnackbar(drawerLayout, this, false);
                    }
                }
                break;
        }
    }

    /**
     * Repaints the drawer header and items from the session. Example: level 1 ends with userName
     * visible as "Profile", phone hidden and credits hidden; level 2 shows name and phone; level 3
     * with 250 credits also shows the rupee symbol, the formatted amount and the suffix. userName
     * is hidden for low levels and made visible again further down, which is why level 1 still
     * shows "Profile".
     */
    public void updateProfileView() {

        if (SessionManager.getUserData(getApplicationContext()) != null) {
            profileLayout.setVisibility(View.VISIBLE);

            if (SessionManager.getUserData(getApplicationContext()).getData().getValidationLevel() < 2) {
                userName.setText("Profile");
            }
            if (SessionManager.getUserData(getApplicationContext()).getData().getValidationLevel() >= 2) {
                userName.setText(SessionManager.getUserData(getApplicationContext()).getData().getName());
                phoneNumber.setText(SessionManager.getUserData(getApplicationContext()).getData().getPhoneNumber());
            } else {
                userName.setVisibility(View.GONE);
                phoneNumber.setVisibility(View.GONE);

            }
            if (SessionManager.getUserData(getApplicationContext()) != null && SessionManager.getUserData(getApplicationContext()).getData().getValidationLevel() >= 3) {
                if (SessionManager.getUserData(getApplicationContext()).getData().getRevvCredits() > 0) {
                    creditsText.setText(getResources().getString(R.string.rupeeSymbol) + " " + DeviceUtils.amountFormat.format(SessionManager.getUserData(getApplicationContext()).getData().getRevvCredits()) + " Acme Cash");
                    creditsText.setVisibility(View.VISIBLE);
                } else {
                    creditsText.setVisibility(View.GONE);
                }
            } else {
                creditsText.setVisibility(View.GONE);
            }

            userEmail.setText(SessionManager.getUserData(getApplicationContext()).getData().getEmail());
            userName.setVisibility(View.VISIBLE);
            signOutButton.setVisibility(View.VISIBLE);
            logo.setVisibility(View.INVISIBLE);
            loginButton.setVisibility(View.GONE);
            loginButtonDivider.setVisibility(View.GONE);

            // The feedback row needs a non-null access token as well as validation level 2 or
            // higher.
            if (SessionManager.getUserData(this) != null && SessionManager.getUserData(this).getData() != null && SessionManager.getUserData(this).getData().getAccessToken() != null && SessionManager.getUserData(this).getData().getValidationLevel() >= 2) {
                feedbackButton.setVisibility(View.VISIBLE);
                feedbackDivider.setVisibility(View.VISIBLE);
            }

        } else {
            profileLayout.setVisibility(View.INVISIBLE);
            userName.setVisibility(View.INVISIBLE);
            signOutButton.setVisibility(View.GONE);
            logo.setVisibility(View.VISIBLE);
            loginButton.setVisibility(View.VISIBLE);
            loginButtonDivider.setVisibility(View.VISIBLE);
        }
        try {
            // Commute visibility comes from the cached version data, not from the session, and is
            // applied for guests and logged-in users alike.
            VersionData versionData = SessionManager.getVersionData(this);
            if (versionData != null) {
                if (versionData.getData().isRevvToWorkEnabled()) {
                    if (versionData.getData().isRevvToWorkEnabled()) {
                        commuteButton.setVisibility(View.VISIBLE);
                        commuteDivider.setVisibility(View.VISIBLE);
                    } else {
                        commuteButton.setVisibility(View.GONE);
                        commuteDivider.setVisibility(View.GONE);
                    }
                }

            } else {
                Logger.info("version data is null", "versiondata null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Swaps the container fragment only when the new fragment's class differs from
     * currentFragment's, so tapping the screen already shown does nothing and the new instance is
     * discarded. It uses plain commit, which throws IllegalStateException if called after the
     * activity has saved its state.
     */
    public void switchFragment(Fragment fragment, String name) {

        if (!fragment.getClass().toString().equals(
                currentFragment.getClass().toString())) {
            currentFragment = fragment;
            getSupportFragmentManager().beginTransaction().replace(R.id.fragLayout, fragment, name)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
        }
    }

    /**
     * Same swap as switchFragment, but commitAllowingStateLoss and the try let it run after state
     * has been saved, as in asynchronous sign-out callbacks and back handling.
     */
    public void switchFragmentSafely(Fragment fragment, String name) {
        try {
            if (!fragment.getClass().toString().equals(
                    currentFragment.getClass().toString())) {
                currentFragment = fragment;
                getSupportFragmentManager().beginTransaction().replace(R.id.fragLayout, fragment, name)
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives OpenDrawer events on the main thread while registered with the EventBus; the
     * profile is refreshed first so the drawer opens with current user data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OpenDrawer event) {
        updateProfileView();
        if (event.isDoOpen()) {
            drawerLayout.openDrawer(Gravity.LEFT);
            logEvent(NavigationEvent.EVENT_NAVIGATION_BAR.getEventName());
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Activity postingActivity) {
        // Any Activity instance posted to the bus reaches this method, but only a
        // ProductDetailActivity triggers a refresh of a visible HomeFragment.
        if (postingActivity instanceof ProductDetailActivity) {
            try {
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragLayout);
                if (fragment instanceof HomeFragment) {
                    ((HomeFragment) fragment).refresh(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; otherwise it asks to exit when the back stack holds
        // one entry or home is showing, and from any other screen it returns to home.
        if (isHomeShown) {
            if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                drawerLayout.closeDrawers();
            } else {
                if ((getSupportFragmentManager().getBackStackEntryCount()) == 1) {
                    // Exiting happens only after confirmation, through the Exit case of
                    // onUpdateConfirmed.
                    AlertDialogHelper.getInstance(this).showDialog(getString(R.string.exit_message), DialogType.Exit);
                } else {
                    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragLayout);
                    if (fragment instanceof HomeFragment) {
                        AlertDialogHelper.getInstance(this).showDialog(getString(R.string.exit_message), DialogType.Exit);
                    } else {
                        switchFragmentSafely(new HomeFragment(), "Home");
                    }
                }
            }

        } else {
            super.onBackPressed();
            PrefsManager.getInstance(getApplicationContext()).putBoolean(PreferenceKeys.APP_OPEN, false);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped before the activity's resources are created, so strings and
        // layouts load in the locale LocaleWrapper chooses.
        super.attachBaseContext(LocaleWrapper.wrap(newBase));
    }

    /**
     * Requires a logged-in session when called, since the customer ID and token are read without
     * null checks; onResume calls it only under that check. Failures are silently ignored.
     */
    public void fetchCredits() {
        ApiClient.getService().getUserDetails(SessionManager.getUserData(getApplicationContext()).getData().getCustomerID(), SessionManager.getUserData(getApplicationContext()).getData().getAccessToken(), new Callback() {
            @Override
            public void success(Object o, Response response) {
                handleResponse((String) o, response);
            }

            public void handleResponse(String result, Response response) {
                if (result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        JSONObject jsonData = jsonObject.getJSONObject("data");
                        // The session is checked again because the user may have signed out while
                        // the request was in flight; without a session the response is dropped.
                        if (SessionManager.getUserData(getApplicationContext()) != null && SessionManager.getUserData(getApplicationContext()).getData() != null) {
                            UserData userData = SessionManager.getUserData(getApplicationContext());
                            Data data = userData.getData();
                            // Example: {"data":{"totalRevvCredits":250}} sets credits to 250 and
                            // leaves ID proofs unchanged; the drawer shows the new amount on its
                            // next updateProfileView.
                            if (jsonData.has("totalRevvCredits")) {
                                data.setRevvCredits(jsonData.getInt("totalRevvCredits"));
                            }
                            if (jsonData.has("alternateIDProofs")) {
                                JSONObject jsonObjectFor = jsonData.getJSONObject("alternateIDProofs");
                                if (jsonObjectFor.has("alternateIDProofs")) {
                                    if (jsonObjectFor.getJSONArray("alternateIDProofs") != null) {
                                        JSONArray jsonArray = jsonObjectFor.getJSONArray("alternateIDProofs");
                                        List<AlternateIDProof> alternateIdProofs = new ArrayList<>();
                                        // This Gson instance fills only fields marked @Expose in
                                        // AlternateIDProof; unannotated fields stay at their
                                        // defaults.
                                        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            alternateIdProofs.add(i, gson.fromJson(jsonArray.get(i).toString(), AlternateIDProof.class));
                                        }
                                        // An empty proofs array keeps the proofs already saved
                                        // instead of clearing them.
                                        if (alternateIdProofs.size() > 0) {
                                            data.setAlternateIDProofs(alternateIdProofs);
                                        }
                                    }
                                }
                            }
                            userData.setData(data);
                            // Writes the merged user data back so later session reads, such as the
                            // credits line in updateProfileView, see the new values.
                            SessionManager.saveUserData(Splash.this, userData);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    /**
     * Logs out on the server while showing a loading indicator. On success, analytics identity and
     * local state are reset and remote config is fetched again; on failure the indicator is
     * hidden, the local session is kept and the error is handed to ErrorHandler.
     */
    public void signOut(UserData userData) {
        LoadingIndicator.show(this, "Loading...");
        ApiClient.getService().logout(userData.getData().getCustomerID(), userData.getData().getAccessToken(), new Callback() {
            @Override
            public void success(Object o, Response response) {
                handleResponse((String) o, response);
            }

            public void handleResponse(String result, Response response) {
                AnalyticsTracker.getInstance(Splash.this).reset();
                clearSessionAndReset();
                LoadingIndicator.hide();
                if (Build.VERSION.SDK_INT >= 16) {
                    fetchRemoteConfig();
                }
                DeviceUtils.resetUserState(Splash.this);
                DeviceUtils.resetAppState(Splash.this);
            }

            @Override
            public void failure(RetrofitError error) {
                LoadingIndicator.hide();
                ErrorHandler.handleError(Splash.this, error);
            }
        });
    }

    /**
     * Clears preferences and then the session, so the updateProfileView call that follows reads
     * the session as it stands after both. App config is reloaded after the preferences are
     * cleared, and a ScreenEvent naming "Splash" is posted for subscribers.
     */
    private void clearSessionAndReset() {
        PrefsManager.getInstance(getApplicationContext()).clear();
        SessionManager.clearSession();
        updateProfileView();
        new FacebookHelper(this).logout();
        drawerLayout.closeDrawers();
        // Uses the safe switch because this can run from a network callback after the activity has
        // saved its state.
        switchFragmentSafely(new HomeFragment(), "Home");
        profileLayout.setVisibility(View.INVISIBLE);
        loadAppConfig();
        EventBus.getDefault().post(new ScreenEvent("Splash"));
    }

    @Override
    public void onUpdateConfirmed(DialogType target) {
        switch (target) {
            case Exit:
                // Calling super skips this class's onBackPressed, which would otherwise show the
                // exit dialog again instead of leaving.
                super.onBackPressed();
                PrefsManager.getInstance(getApplicationContext()).putBoolean(PreferenceKeys.APP_OPEN, false);
                break;
            case Signout:
                logEvent(NavigationEvent.EVENT_NAVIGATION_BAR_LOGOUT.getEventName());
                UserData userFromSP = SessionManager.getUserData(getApplicationContext());
                // Users at validation level 1 are only cleared locally; others are logged out on the server
                if (userFromSP != null && userFromSP.getData() != null) {
                    if (userFromSP.getData().getValidationLevel() == 1) {
                        clearSessionAndReset();
                    } else {
                        signOut(userFromSP);
                    }
                } else {
                    clearSessionAndReset();
                }
                // Runs right after sign-out starts, so on the server path the home refresh happens
                // before the logout response arrives.
                try {
                    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragLayout);
                    if (fragment instanceof HomeFragment) {
                        ((HomeFragment) fragment).refresh(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case AppUpdateCritical:
            case AppUpdate:
                // Opens the store listing for this app's own package ID and finishes only if that
                // launch succeeds; with no app to handle the market URI, the exception is
                // swallowed and the activity stays open.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(i);
                    finish();
                } catch (ActivityNotFoundException e) {
                }
                break;
        }
    }

    @Override
    public void onUpdateDismissed(DialogType target) {
        switch (target) {
            // Dismissing a critical update closes the activity; dismissing any other dialog type
            // does nothing.
            case AppUpdateCritical:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Requests pending pushes for the logged-in customer and posts one PushInfo per entry to the
     * EventBus, carrying booking ID, flag and text, for whichever subscribers are registered.
     * Failures are only logged.
     */
    public void fetchNotifications() {
        ApiClient.getPushService().getNotifications(SessionManager.getUserData(getApplicationContext()).getData().getCustomerID(), SessionManager.getUserData(getApplicationContext()).getData().getAccessToken(), new Callback() {
            @Override
            public void success(Object o, Response response) {
                handleLog((PushLog) o, response);
            }

            public void handleLog(PushLog log, Response response) {
                for (int i = 0; i < log.getData().getPushDetails().size(); i++) {
                    PushInfo pushInfo = new PushInfo(log.getData().getPushDetails().get(i).getBookingID(), log.getData().getPushDetails().get(i).getFlag(), log.getData().getPushDetails().get(i).getText());
                    EventBus.getDefault().post(pushInfo);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Logger.warn("RetrofitError GetNotifications", error.toString());
            }
        });
    }

    // Reverse-geocodes the position and stores it as the pickup and drop location
    public void resolveAddress(final LatLng pos) {

        // A null position, such as when no last location is known, skips the lookup entirely.
        if (pos != null) {
            String googleApiKey = AppConfig.getMapsApiKey();
            // Example: latitude 12.97 and longitude 77.59 are sent as "12.97,77.59"; the "true"
            // argument and the configured maps key are passed through unchanged.
            String latlng = pos.latitude + "," + pos.longitude;
            ApiClient.getMapsService().reverseGeocode(latlng, "true", googleApiKey, new Callback() {
                @Override
                public void success(Object o, Response response) {
                    handleResponse((String) o, response);
                }

                public void handleResponse(String result, Response response) {

                    String address;
                    try {
                        Logger.info("getUrl e", response.getUrl());
                        Logger.info("response ", result);
                        JSONObject jsonObject = new JSONObject(result);
                        // Only the first geocoding result is used; an empty results array throws,
                        // and the catch leaves Booking.bookingLocation unchanged.
                        JSONObject jsonObject1 = jsonObject.getJSONArray("results").getJSONObject(0);
                        JSONArray array = jsonObject1.getJSONArray("address_components");

                        String formattedAddress = jsonObject1.getString("formatted_address");

                        Booking.bookingLocation = new BookingLocation(jsonObject1.getString("formatted_address"),
                                pos.latitude, pos.longitude, getAddressComponent(array, "postal_code"));
                        Booking.bookingLocation.locationString = formattedAddress;
                        // Pickup and drop are set to the same address, coordinates and postal
                        // code.
                        Booking.bookingLocation.setDropLocation(jsonObject1.getString("formatted_address"),
                                pos.latitude,
                                pos.longitude,
                                getAddressComponent(array, "postal_code")
                        );

                    } catch (Exception e) {
                        Logger.warn("exception e", e.toString());
                        address = "Go to pin";
                        Logger.warn("address", address);
                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    Logger.warn("statusCode", "statusCode = " + retrofitError.getLocalizedMessage());
                }
            });
        }

    }

    /**
     * Returns the long_name of the first component whose types include the given type, ignoring
     * case, or "" when none matches. A malformed component is skipped by the per-item try.
     * Example: [{"long_name":"560001","types":["postal_code"]}] with "postal_code" returns
     * "560001".
     */
    public String getAddressComponent(JSONArray addressAtributes, String type) {

        for (int i = 0; i < addressAtributes.length(); i++) {
            try {
                JSONObject jsonObject = addressAtributes.getJSONObject(i);
                for (int j = 0; j < jsonObject.getJSONArray("types").length(); j++) {
                    if (jsonObject.getJSONArray("types").getString(j).equalsIgnoreCase(type)) {
                        return jsonObject.getString("long_name");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return "";
    }

    @Override
    public void onPause() {
        // Stops the updates that onRequestPermissionsResult starts, so location is not tracked
        // while the activity is paused.
        super.onPause();
        if (isHomeShown) {
            LocationHelper.stopLocationUpdates(this);
        }
    }

    // Stores the device's Android ID, or null when it is missing
    private void storeAndroidId() {
        String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // An empty Android ID is treated the same as a missing one and saved as null.
        if (androidId != null && !androidId.equals("")) {
            SessionManager.saveDeviceId(this, androidId);
        } else {
            SessionManager.saveDeviceId(this, null);
        }
    }

    /**
     * Sends an analytics event with the user's name, phone, email and birth date when a session
     * exists, plus device type, model, OS version, logged-in status and app version. Exceptions
     * are swallowed so analytics problems never block navigation.
     */
    private void logEvent(String eventName) {
        try {
            Bundle bundle = new Bundle();
            UserData userData = SessionManager.getUserData(this);
            if (userData != null && userData.getData() != null) {
                bundle.putString("NAME", userData.getData().getName());
                bundle.putString("PHONE_NUMBER", userData.getData().getPhoneNumber());
                bundle.putString("EMAIL", userData.getData().getEmail());
                bundle.putString("DOB", userData.getData().getDateOfBirth());
            }
            bundle.putString("DEVICE_TYPE", DeviceInfo.getDeviceType());
            bundle.putString("Device_Make_Model", DeviceUtils.getDeviceModel());
            bundle.putInt("OS_Version", DeviceUtils.getOsVersion());
            // Logged-in here means both the user data and its inner data are non-null, so the
            // value is "Yes" or "No".
            bundle.putString("IS_logged_in", SessionManager.getUserData(this) != null && SessionManager.getUserData(this).getData() != null ? "Yes" : "No");
            bundle.putString("APP_VERSION", DeviceUtils.getAppVersion(this));
            AnalyticsTracker.getInstance(this).logEvent(eventName, bundle, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestLocationPermission() {
        try {
            // Request code 1 is the value onRequestPermissionsResult switches on; changing one
            // requires changing the other.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    1);
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                snackbar = SessionManager.showPermissionSnackbar(drawerLayout, this, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean hasLocationPermission() {
        // True only when fine location is already granted; coarse location alone returns false.
        return !(ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED);
    }

    // Reports the campaign parameters of an incoming dynamic link
    private void handleDynamicLink() {
        try {
            FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent())
                    .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                        @Override
                        public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                            // The data is null when the launching intent carries no dynamic link,
                            // and then nothing is logged.
                            if (pendingDynamicLinkData != null) {
                                Uri deepLink = pendingDynamicLinkData.getLink();
                                Logger.info("firebase", "" + deepLink.toString());
                                Bundle bundle = new Bundle();
                                // Only UTM parameters that are present are added. Example: a link
                                // ending ?utm_source=mail&utm_medium=push yields source and medium
                                // but no campaign, and the same bundle is logged as both
                                // campaign_details and app_open.
                                if (deepLink.getQueryParameter("utm_source") != null) {
                                    bundle.putString("source", deepLink.getQueryParameter("utm_source"));
                                }
                                if (deepLink.getQueryParameter("utm_campaign") != null) {
                                    bundle.putString("campaign", deepLink.getQueryParameter("utm_campaign"));
                                }
                                if (deepLink.getQueryParameter("utm_medium") != null) {
                                    bundle.putString("medium", deepLink.getQueryParameter("utm_medium"));
                                }
                                AnalyticsTracker.getInstance(Splash.this).logEvent("campaign_details", bundle, null);
                                AnalyticsTracker.getInstance(Splash.this).logEvent("app_open", bundle, null);

                            }
                        }
                    })
                    .addOnFailureListener(this, new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            Logger.error("getDynamicLink:onFailure", e.getMessage());
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        // Only an OK response reads the referrer and then ends the connection; the other codes are
        // just logged and the connection is left as it is.
        switch (responseCode) {
            case InstallReferrerResponse.OK:
                try {
                    Logger.warn("ReferrerTest", "InstallReferrer conneceted");
                    referrerClient.getInstallReferrer();
                    saveReferrerDetails(referrerClient.getInstallReferrer());
                    referrerClient.endConnection();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
            case InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                Logger.error("ReferrerTest", "InstallReferrer not supported");
                break;
            case InstallReferrerResponse.SERVICE_UNAVAILABLE:
                Logger.error("ReferrerTest", "Unable to connect to the service");
                break;
            default:
                Logger.error("ReferrerTest", "responseCode not found.");
        }
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
        // A disconnect is only logged; there is no reconnect attempt.
        Logger.warn("ReferrerTest", "InstallReferrer Disconnected");
    }

    // Stores the install referrer as JSON together with its click and install timestamps
    private void saveReferrerDetails(ReferrerDetails response) {
        // ReferrerParser turns the raw referrer string into a JSON object, and the click and
        // install times (both in seconds) are added as formatted strings. Any exception, including
        // unparseable referrer JSON, means nothing is saved.
        try {
            SessionManager.saveInstallReferrer(this,
                    new JSONObject(ReferrerParser.toJson(response.getInstallReferrer()))
                            .put("clickTS", DateUtils.formatTimestamp(response.getReferrerClickTimestampSeconds()))
                            .put("installTS", DateUtils.formatTimestamp(response.getInstallBeginTimestampSeconds())).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports whether the launching intent carried the isHomeAlertShow extra, unless
     * setHomeAlertShow has changed it since.
     */
    public boolean getHomeAlertShow() {
        return homeAlertShow;
    }

    /**
     * Lets other screens turn the home-alert flag off or on after launch.
     */
    public void setHomeAlertShow(boolean homeAlertShow) {
        this.homeAlertShow = homeAlertShow;
    }
}
