/*
 * Static getters and setters over two stores. The signed-in user and the bookings live as JSON in
 * the user preference file, which CommonData reads and writes. Screen state is serialized into
 * PrefsManager under keys prefixed "session_". Reads go through in-memory caches: the user and
 * bookings objects are reparsed only when their raw JSON string changes, and load and store keep
 * every other object in one map keyed by preference key. Most public methods are aliases, so
 * behaviour lives in getUserData, getMyBookings, load, store and toLatLng.
 */
package com.fenlavik.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.fenlavik.MyApplication;
import com.fenlavik.core.model.AppVersion.VersionData;
import com.fenlavik.core.model.userdata.UserData;
import com.fenlavik.facebook.SocialLoginData;
import com.fenlavik.location.LocationInfo;
import com.fenlavik.models.BookingLocation;
import com.fenlavik.models.Commute.CommuteData;
import com.fenlavik.models.Commute.Models;
import com.fenlavik.models.Commute.slot.SlotRoot;
import com.fenlavik.models.IntercityRoutes.InterCityRoutes;
import com.fenlavik.models.Pricing.availableCars.CarModel;
import com.fenlavik.models.Pricing.availableCars.CarResponse;
import com.fenlavik.models.carousel.Banners;
import com.fenlavik.modules.home.model.bookings.MyAllBookings;
import com.fenlavik.preference.PreferenceManager;
import com.fenlavik.prefs.PrefsManager;
import com.fenlavik.utils.enums.BookingStatus;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The older version's session store. The signed-in customer and the cached bookings are today's
 * stored session (CommonData / PreferenceManager); the older screens' own entries (location,
 * selected car, slots, banners, ...) are kept in the app preference file through PrefsManager.
 * The older screens change the customer and bookings objects they get and save them back, so the
 * last object read is kept and handed out again for as long as the stored JSON is unchanged.
 */
public class SessionManager {

    /**
     * Copies of CommonData's link fields, fixed once this class is initialized.
     */
    public static final String TERMS_URL = CommonData.TermsAndConditionsURL;
    public static final String PRIVACY_URL = CommonData.PrivacyPolicyURL;
    public static final String FAQ_URL = CommonData.FAQURL;
    /** The customer support line the help and SOS actions dial: the one today's help screen dials. */
    public static final String SUPPORT_NUMBER = "+91-0000000000";
    /**
     * Both aliases hold exactly the SUPPORT_NUMBER string.
     */
    public static final String supportPhone = SUPPORT_NUMBER;
    public static final String supportNumber = SUPPORT_NUMBER;

    /** Served cities from the app config, by name and by id (filled by BaseActivity.loadAppConfig). */
    public static final Map<String, BookingLocation> cityByName = new LinkedHashMap<>();
    /**
     * Insertion-ordered, like cityByName. An unknown id is simply missing, and getCityName turns
     * that into an empty string.
     */
    public static final Map<String, BookingLocation> cityById = new LinkedHashMap<>();
    /** The city picker's list: the cities by name. */
    public static final Map<String, BookingLocation> cities = cityByName;

    /** Where the product screen's switch button leads: a web address or an app link. */
    public static String switchTarget;

    /** A social sign-in that still needs the sign-up step. */
    public static SocialLoginData pendingSocialLogin;

    // Keys of today's user file, read to tell whether the stored object changed.
    private static final String USER_DATA_KEY = "user_data";
    private static final String MY_BOOKINGS_KEY = "my_bookings";

    // The older screens' own entries in the app preference file.
    private static final String SAVED_LATITUDE = "session_saved_latitude";
    /**
     * Both coordinates are stored as decimal strings and parsed back by toLatLng.
     */
    private static final String SAVED_LONGITUDE = "session_saved_longitude";
    private static final String MIN_DURATION = "session_min_duration";
    private static final String SIGNUP_BANNER_IMAGE = "session_signup_banner_image";
    private static final String BOOKING_BANNER_IMAGE = "session_booking_banner_image";
    private static final String BANNERS = "session_banners";
    private static final String LOCKDOWN_POPUP = "session_lockdown_popup";
    private static final String LOCKDOWN_POPUP_HTML = "session_lockdown_popup_html";
    private static final String LOCKDOWN_HEADING_1 = "session_lockdown_heading_1";
    private static final String LOCKDOWN_HEADING_2 = "session_lockdown_heading_2";
    private static final String VERSION_DATA = "session_version_data";
    private static final String CAR_RESPONSE = "session_car_response";
    private static final String SELECTED_CAR_MODEL = "session_selected_car_model";
    private static final String INTERCITY_ROUTES = "session_intercity_routes";
    private static final String SLOT_ROOT = "session_slot_root";
    private static final String COMMUTE_DATA = "session_commute_data";
    private static final String COMMUTE_MODEL = "session_commute_model";
    private static final String LOCATION_INFO = "session_location_info";
    /**
     * A boolean flag in the app preference file, not an object, so it never passes through the
     * cache.
     */
    private static final String SOCIAL_LOGIN = "session_social_login";

    /**
     * The last parsed user and the exact JSON string it came from; comparing that string is how
     * getUserData notices that a new user was stored.
     */
    private static UserData userData;
    private static String userDataJson;
    /**
     * The same pairing for bookings, used by getMyBookings.
     */
    private static MyAllBookings bookings;
    private static String bookingsJson;
    /**
     * Objects handed out by load and kept by store, keyed by preference key. It is static, so it
     * is shared by every caller for the life of the process, until clearSession empties it.
     */
    private static final Map<String, Object> cache = new HashMap<>();

    // Customer

    public static UserData getUserData(Context context) {
        // Only the raw string is read here. Comparing it with the last parsed one decides whether
        // CommonData has to parse again.
        String json = userFile(context).getString(USER_DATA_KEY, "");
        // Reparses when nothing is cached or the stored JSON changed. Otherwise the same instance
        // is returned, so edits a screen made to it are seen by the next caller even before they
        // are saved.
        if (userData == null || !json.equals(userDataJson)) {
            // When no user is stored this yields null. Because of the null check above, every
            // later call then reads and parses again until a user appears.
            userData = CommonData.getUserData(context);
            userDataJson = json;
        }
        return userData;
    }

    /**
     * Like the six methods below, this is an alias that returns getUserData's cached object.
     */
    public static UserData getUser(Context context) {
        return getUserData(context);
    }

    public static UserData getUserDetails(Context context) {
        return getUserData(context);
    }

    public static UserData getSession(Context context) {
        return getUserData(context);
    }

    public static UserData getSessionData(Context context) {
        return getUserData(context);
    }

    public static UserData getLoginData(Context context) {
        return getUserData(context);
    }

    public static UserData getLoginResponse(Context context) {
        return getUserData(context);
    }

    public static UserData getCustomer(Context context) {
        return getUserData(context);
    }

    public static void saveUserData(Context context, UserData data) {
        // A null user is ignored and the stored one stays; clearSession is what removes it.
        if (data == null) {
            return;
        }
        CommonData.saveUserData(context, data);
        userData = data;
        // Reading the string back after CommonData writes it makes the cache match storage
        // exactly, so the next getUserData does not reparse.
        userDataJson = userFile(context).getString(USER_DATA_KEY, "");
    }

    public static String getPhoneNumber(Context context) {
        UserData user = getUserData(context);
        // Null when no user is stored or the user has no data section.
        return user != null && user.getData() != null ? user.getData().getPhoneNumber() : null;
    }

    /** The first word of the customer's name. */
    public static String getFirstName(Context context) {
        UserData user = getUserData(context);
        if (user == null || user.getData() == null || user.getData().getName() == null) {
            return "";
        }
        // Splits on runs of whitespace after trimming. For example, "  Ab  Cd " gives "Ab", and a
        // blank name gives "".
        return user.getData().getName().trim().split("\\s+")[0];
    }

    public static void setLoggedIn(Context context, boolean loggedIn) {
        PreferenceManager.PreferenceInstance.getInstance(context).setLoggedIn(loggedIn);
    }

    /** Whether the customer signed in with a social account. */
    public static void setSocialLogin(Context context, boolean socialLogin) {
        PrefsManager.getInstance(context).putBoolean(SOCIAL_LOGIN, socialLogin);
    }

    /** Makes sure the device id is stored before a sign-in sends it. */
    public static void initSession(Context context) {
        // Only the call's side effect matters here; the returned id is discarded.
        CommonData.getDeviceId(context);
    }

    public static void saveDeviceId(Context context, String deviceId) {
        // Null or empty ids are ignored, so a stored id is never overwritten with nothing.
        if (deviceId != null && !deviceId.isEmpty()) {
            PreferenceManager.PreferenceInstance.getInstance(context).saveAndroidDeviceId(deviceId);
        }
    }

    public static void saveInstallReferrer(Context context, String referrer) {
        CommonData.saveInstallReferrerData(context, referrer);
    }

    /** Drops the signed-in customer's stored data. */
    public static void clearSession() {
        // Works from MyApplication.instance rather than a caller's context, so it needs no screen
        // to be alive.
        CommonData.removeUserPreference(MyApplication.instance);
        userData = null;
        userDataJson = null;
        bookings = null;
        bookingsJson = null;
        // Only the in-memory copies are dropped. The screen state written through store stays in
        // the app preference file, so a later load reads it back from storage.
        cache.clear();
        pendingSocialLogin = null;
    }

    public static void clear() {
        clearSession();
    }

    public static String getDeviceId(Context context) {
        return CommonData.getDeviceId(context);
    }

    // Bookings

    public static MyAllBookings getMyBookings(Context context) {
        String json = userFile(context).getString(MY_BOOKINGS_KEY, "");
        // Same change detection as getUserData, against the bookings JSON in the user file.
        if (bookings == null || !json.equals(bookingsJson)) {
            bookings = CommonData.getMyBookings(context);
            bookingsJson = json;
        }
        return bookings;
    }

    /**
     * This and the four methods below are aliases of getMyBookings, returning the same cached
     * object.
     */
    public static MyAllBookings getBookings(Context context) {
        return getMyBookings(context);
    }

    public static MyAllBookings getBookingSession(Context context) {
        return getMyBookings(context);
    }

    public static MyAllBookings getSavedBookings(Context context) {
        return getMyBookings(context);
    }

    public static MyAllBookings getBookingsResponse(Context context) {
        return getMyBookings(context);
    }

    public static MyAllBookings getAllBookings(Context context) {
        return getMyBookings(context);
    }

    public static void saveMyBookings(Context context, MyAllBookings myAllBookings) {
        // Null is ignored and the stored bookings stay.
        if (myAllBookings == null) {
            return;
        }
        CommonData.saveMyBookingsData(context, myAllBookings);
        bookings = myAllBookings;
        // Refreshed after the write, so the object just saved is the one handed out next.
        bookingsJson = userFile(context).getString(MY_BOOKINGS_KEY, "");
    }

    public static void saveBookings(Context context, MyAllBookings myAllBookings) {
        saveMyBookings(context, myAllBookings);
    }

    public static void saveBookingSession(Context context, MyAllBookings myAllBookings) {
        saveMyBookings(context, myAllBookings);
    }

    public static void saveAllBookings(Context context, MyAllBookings myAllBookings) {
        saveMyBookings(context, myAllBookings);
    }

    /** Shows a booking status code (BookingStatus) as text. */
    public static void setStatusText(Context context, int status, TextView textView) {
        // A code matching none of the BookingStatus values below clears the view's text.
        String text = "";
        if (status == BookingStatus.CONFIRMED.getStatus()) {
            text = "Confirmed";
        } else if (status == BookingStatus.ONTHEWAY.getStatus()) {
            text = "On the way";
        } else if (status == BookingStatus.DELIVERED.getStatus()) {
            text = "Delivered";
        } else if (status == BookingStatus.ONGOING.getStatus()) {
            text = "Ongoing";
        } else if (status == BookingStatus.CHECKEDOUT.getStatus()) {
            text = "Checked out";
        } else if (status == BookingStatus.COMPLETED.getStatus()) {
            text = "Completed";
        } else if (status == BookingStatus.CANCELLED.getStatus()) {
            text = "Cancelled";
        }
        textView.setText(text);
    }

    // Cities and durations

    /** The name of a served city by its id, or "" when the id is not known. */
    public static String getCityName(String cityId) {
        BookingLocation city = cityId == null ? null : cityById.get(cityId);
        // A known city with a null name also yields "".
        return city != null && city.getCityName() != null ? city.getCityName() : "";
    }

    public static void saveMinDuration(Context context, int hours) {
        PrefsManager.getInstance(context).putInt(MIN_DURATION, hours);
    }

    /**
     * Alias that writes the same MIN_DURATION key.
     */
    public static void saveDuration(Context context, int hours) {
        saveMinDuration(context, hours);
    }

    /** The saved minimum booking duration in hours, 0 when none is saved. */
    public static int getSavedDuration(Context context) {
        return PrefsManager.getInstance(context).getInt(MIN_DURATION, 0);
    }

    public static InterCityRoutes getIntercityRoutes(Context context) {
        // load returns the cached object when there is one, otherwise the stored JSON mapped to
        // the class, otherwise null.
        return load(context, INTERCITY_ROUTES, InterCityRoutes.class);
    }

    public static InterCityRoutes getInterCityRoutes(Context context) {
        return getIntercityRoutes(context);
    }

    public static void saveInterCityRoutes(Context context, InterCityRoutes routes) {
        store(context, INTERCITY_ROUTES, routes);
    }

    // Location

    public static void saveLocation(Context context, Location location) {
        if (location != null) {
            // Only latitude and longitude are kept; accuracy, time and the rest of the fix are
            // dropped.
            saveLocation(context, new LatLng(location.getLatitude(), location.getLongitude()));
        }
    }

    public static void saveLocation(Context context, LatLng latLng) {
        if (latLng == null) {
            return;
        }
        PrefsManager prefs = PrefsManager.getInstance(context);
        // String.valueOf keeps the double's full text, and toLatLng's Double.parseDouble turns it
        // back into the same value.
        prefs.putString(SAVED_LATITUDE, String.valueOf(latLng.latitude));
        prefs.putString(SAVED_LONGITUDE, String.valueOf(latLng.longitude));
    }

    /**
     * The last saved location; without one, the last delivery address today's app keeps, and
     * 0,0 when neither is there.
     */
    public static LatLng getSavedLatLng(Context context) {
        PrefsManager prefs = PrefsManager.getInstance(context);
        // Both saved coordinates must parse, or the pair is discarded and the fallback is used.
        LatLng saved = toLatLng(prefs.getString(SAVED_LATITUDE, null), prefs.getString(SAVED_LONGITUDE, null));
        if (saved == null) {
            // The fallback goes through the same parser, so a missing or malformed delivery
            // coordinate also ends in 0,0.
            saved = toLatLng(CommonData.getLastDeliverLatitude(context), CommonData.getLastDeliverLongitude(context));
        }
        return saved != null ? saved : new LatLng(0, 0);
    }

    /** The chosen place (a BookingLocationInfo from the location picker is one too). */
    public static void saveLocationInfo(Context context, LocationInfo info) {
        // store caches this very instance, so getLocationInfo returns it, subtype included, until
        // the cache is cleared. After that it is rebuilt from JSON as a plain LocationInfo.
        store(context, LOCATION_INFO, info);
    }

    public static LocationInfo getLocationInfo(Context context) {
        return load(context, LOCATION_INFO, LocationInfo.class);
    }

    // Cars

    public static void saveCarResponse(Context context, CarResponse carResponse) {
        store(context, CAR_RESPONSE, carResponse);
    }

    public static CarResponse getCarResponse(Context context) {
        return load(context, CAR_RESPONSE, CarResponse.class);
    }

    public static void saveSelectedCarModel(Context context, CarModel carModel) {
        // The cached CarModel is the caller's own object, so later changes to it show up in
        // getSelectedCarModel without saving again.
        store(context, SELECTED_CAR_MODEL, carModel);
    }

    public static CarModel getSelectedCarModel(Context context) {
        return load(context, SELECTED_CAR_MODEL, CarModel.class);
    }

    public static CarModel getSelectedCar(Context context) {
        return getSelectedCarModel(context);
    }

    // Commute

    public static void saveSlotRoot(Context context, SlotRoot slotRoot) {
        store(context, SLOT_ROOT, slotRoot);
    }

    public static SlotRoot getSlotRoot(Context context) {
        return load(context, SLOT_ROOT, SlotRoot.class);
    }

    public static void saveCommuteData(Context context, CommuteData commuteData) {
        store(context, COMMUTE_DATA, commuteData);
    }

    /** The commute car model the customer picked from the list. */
    public static void saveCommuteModels(Context context, Models model) {
        store(context, COMMUTE_MODEL, model);
    }

    public static Models getCommuteModels(Context context) {
        return load(context, COMMUTE_MODEL, Models.class);
    }

    // App config

    public static void saveVersionData(Context context, VersionData versionData) {
        store(context, VERSION_DATA, versionData);
    }

    public static VersionData getVersionData(Context context) {
        return load(context, VERSION_DATA, VersionData.class);
    }

    public static void setSignupBannerImage(Context context, String image) {
        // Written as plain strings, with no cache involved.
        PrefsManager.getInstance(context).putString(SIGNUP_BANNER_IMAGE, image);
    }

    public static void setBookingBannerImage(Context context, String image) {
        PrefsManager.getInstance(context).putString(BOOKING_BANNER_IMAGE, image);
    }

    public static void saveBanners(List<Banners> banners) {
        // Writes through MyApplication.instance and bypasses the object cache, so getBanners
        // always parses from storage.
        PrefsManager.getInstance(MyApplication.instance).saveObject(BANNERS, banners);
    }

    public static List<Banners> getBanners(Context context) {
        // A missing entry gives an empty list, never null.
        String json = PrefsManager.getInstance(context).getString(BANNERS, null);
        if (json == null) {
            return new ArrayList<>();
        }
        // The TypeToken carries the ArrayList<Banners> element type, which a plain Class object
        // cannot express to Gson.
        return new Gson().fromJson(json, new TypeToken<ArrayList<Banners>>() {
        }.getType());
    }

    public static void setLockDownPopup(Context context, String value) {
        PrefsManager.getInstance(context).putString(LOCKDOWN_POPUP, value);
    }

    public static void setLockDownPopupHtml(Context context, String value) {
        PrefsManager.getInstance(context).putString(LOCKDOWN_POPUP_HTML, value);
    }

    public static void setLockDownHeading1(Context context, String value) {
        PrefsManager.getInstance(context).putString(LOCKDOWN_HEADING_1, value);
    }

    public static void setLockDownHeading2(Context context, String value) {
        PrefsManager.getInstance(context).putString(LOCKDOWN_HEADING_2, value);
    }

    // Permission

    /**
     * Tells the user location access is needed, with an action to the app's settings. An
     * indefinite snackbar stays until the user acts; otherwise it shows for a while.
     */
    public static Snackbar showPermissionSnackbar(View view, final Activity activity, boolean indefinite) {
        // LENGTH_INDEFINITE keeps the snackbar until the action is tapped or it is dismissed;
        // LENGTH_LONG lets it time out.
        Snackbar snackbar = Snackbar.make(view, "Location permission is needed to find cars near you",
                indefinite ? Snackbar.LENGTH_INDEFINITE : Snackbar.LENGTH_LONG);
        snackbar.setAction("Settings", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens this app's own details page in system settings, built from its package
                // name.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity.getPackageName(), null));
                // NEW_TASK starts the settings screen in its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        });
        snackbar.show();
        // Returned so the caller can dismiss it, which matters for an indefinite one.
        return snackbar;
    }

    // Storage helpers

    private static SharedPreferences userFile(Context context) {
        // The user preference file that getUserData and getMyBookings read to compare raw JSON
        // strings.
        return PreferenceManager.PreferenceInstance.getInstance(context).getUserSharedPreferenceInstance();
    }

    private static <T> T load(Context context, String key, Class<T> type) {
        Object value = cache.get(key);
        // isInstance is false for null and for an object of another class under the key, so both
        // fall through to storage instead of failing the cast.
        if (type.isInstance(value)) {
            return type.cast(value);
        }
        // Nulls are not cached, so an absent entry is looked up in storage on every call.
        T stored = PrefsManager.getInstance(context).getObject(key, type);
        if (stored != null) {
            cache.put(key, stored);
        }
        return stored;
    }

    private static void store(Context context, String key, Object value) {
        // A null value evicts the cached copy and is still passed on to saveObject.
        if (value == null) {
            cache.remove(key);
        } else {
            cache.put(key, value);
        }
        // The cache is updated before the write, so later loads return the caller's own object,
        // and changes made to it afterwards are seen without storing again.
        PrefsManager.getInstance(context).saveObject(key, value);
    }

    private static LatLng toLatLng(String latitude, String longitude) {
        try {
            // A null or empty string on either side means there is no saved coordinate.
            if (latitude == null || longitude == null || latitude.isEmpty() || longitude.isEmpty()) {
                return null;
            }
            // Double.parseDouble also accepts forms such as "1e2". Text such as "abc" throws and
            // is caught below, giving null.
            return new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
