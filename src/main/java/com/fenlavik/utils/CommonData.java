/*
 * Each static method here fetches PreferenceManager for the given context and forwards to it, so
 * callers keep no store of their own and every value lives where PreferenceManager puts it. A few
 * methods add work of their own: getDeviceId falls back to the system Android ID and stores it,
 * the hub lists and the self-pickup discount are turned into and out of Gson JSON here so
 * PreferenceManager sees only text, and showSanitizePopupCount reads the count and writes it back
 * one higher. The web page constants are fixed once the class is initialised.
 */
package com.fenlavik.utils;

import android.content.Context;
import android.provider.Settings;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenlavik.core.model.userdata.UserData;
import com.fenlavik.modules.home.model.availableCars.CarModel;
import com.fenlavik.modules.home.model.availableCars.PeakSeason;
import com.fenlavik.modules.home.model.bookings.MyAllBookings;
import com.fenlavik.modules.home.model.homeData.Cities;
import com.fenlavik.modules.home.model.homeData.SANITISE;
import com.fenlavik.modules.pdp.model.HubLocation;
import com.fenlavik.modules.pdp.model.SelfPickupDiscountData;
import com.fenlavik.modules.rating.model.FeedBackData;
import com.fenlavik.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Static access to the app's stored data. Every stored value goes through PreferenceManager, so
 * the user file / app file split (and what logout clears) is decided there. The public fields
 * hold values kept only for the life of the process.
 */
public class CommonData {

    // Web pages opened in WebViewActivity. The terms page is one policy page with a tab per part.
    public static final String TermsAndConditionsURL = Config.WEB_BASE_URL + "policy?tab=terms&source=app";
    /**
     * Each page constant joins Config.WEB_BASE_URL with a path when the class is initialised, so a
     * later change to that base is not seen here, unlike RestClient, which checks its base URL on
     * every call.
     */
    public static final String TermsAndConditionsURL_Cancellation = Config.WEB_BASE_URL + "policy?tab=cancellation&source=app";
    public static final String TermsAndConditionsURL_Modification = Config.WEB_BASE_URL + "policy?tab=modification&source=app";
    public static final String Acknowledgement_TermsAndConditionsURL = Config.WEB_BASE_URL + "policy?tab=acknowledgement&source=app";
    public static final String PrivacyPolicyURL = Config.WEB_BASE_URL + "policy?tab=privacy&source=app";
    /**
     * Unlike the policy pages, this page carries no tab parameter.
     */
    public static final String FAQURL = Config.WEB_BASE_URL + "faq?source=app";

    private static final String GOOGLE_PLACES_API_KEY = "YOUR_GOOGLE_PLACES_API_KEY";

    /** Firebase app instance id, set by MyApplication once the lookup succeeds. */
    public static String userPseudoId;

    /** Set once the feedback request has been answered in this process, so it is not asked again. */
    public static boolean feedBackAsked = false;

    /** The booking the feedback screens are about, filled by RatingViewModel. */
    public static FeedBackData feedbackListData;

    /** The sanitised-car items of the last home response. */
    public static ArrayList<SANITISE> sanitiseList;

    /**
     * Looked up on every call instead of kept in a field, so CommonData holds no Context and any
     * Context a caller has will do.
     */
    private static PreferenceManager prefs(Context context) {
        return PreferenceManager.PreferenceInstance.getInstance(context);
    }

    public static String getGPlaceKey() {
        return GOOGLE_PLACES_API_KEY;
    }

    // User

    public static UserData getUserData(Context context) {
        return prefs(context).getUserData();
    }

    public static void saveUserData(Context context, UserData userData) {
        prefs(context).saveUserData(userData);
    }

    /** Clears the user file: login, user data, bookings, install referrer and device id. */
    public static void removeUserPreference(Context context) {
        prefs(context).clearUserPreference();
    }

    public static MyAllBookings getMyBookings(Context context) {
        return prefs(context).getMyBookings();
    }

    public static void saveMyBookingsData(Context context, MyAllBookings myAllBookings) {
        prefs(context).saveMyBookings(myAllBookings);
    }

    public static String getPaytmWalleAccessToken(Context context) {
        return prefs(context).getPaytmWalleAccessToken();
    }

    public static String getInstallReferrerData(Context context) {
        return prefs(context).getInstallReferrerData();
    }

    public static void saveInstallReferrerData(Context context, String referrerData) {
        prefs(context).saveInstallReferrerData(referrerData);
    }

    // Device and session

    /**
     * The stored Android ID. When none is stored yet (first use, or after logout cleared the user
     * file) it is read from the system and stored.
     */
    public static String getDeviceId(Context context) {
        // Kept in a local so the read and the possible write below use one instance.
        PreferenceManager preferenceManager = prefs(context);
        String deviceId = preferenceManager.getAndroidDeviceId();
        // An empty stored id counts as missing, so it is replaced by the system value rather than
        // returned.
        if (deviceId == null || deviceId.isEmpty()) {
            // Settings.Secure.getString can return null; then nothing is stored and null is
            // returned to the caller.
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // Only a non-empty id is stored, so a null or empty system value is asked for again on
            // the next call.
            if (deviceId != null && !deviceId.isEmpty()) {
                preferenceManager.saveAndroidDeviceId(deviceId);
            }
        }
        // Example: the first call after logout finds nothing stored, reads the system id, saves it
        // and returns it; the next call returns the stored copy without asking the system.
        return deviceId;
    }

    /** The push token, or "0" when none has been saved. */
    public static String getDeviceToken(Context context) {
        return prefs(context).getDeviceToken();
    }

    public static void saveDeviceToken(Context context, String deviceToken) {
        prefs(context).saveDeviceToken(deviceToken);
    }

    /**
     * CommonData has no matching getter; the session id is only written here.
     */
    public static void saveSessionId(Context context, long sessionId) {
        prefs(context).saveSessionId(sessionId);
    }

    /**
     * Boxed Boolean, as in the other Boolean, Long and Integer getters here: each returns exactly
     * what PreferenceManager returns, and unboxing a null into a primitive throws
     * NullPointerException.
     */
    public static Boolean getAppForegroundStatus(Context context) {
        return prefs(context).getAppForegroundStatus();
    }

    public static void saveAppForegroundStatus(Context context, boolean value) {
        prefs(context).saveAppForegroundStatus(value);
    }

    public static Boolean isCaptchaEnable(Context context) {
        // Returns whatever saveCaptchaEnable last stored; nothing in this class fetches the flag.
        return prefs(context).isCaptchaEnable();
    }

    public static void saveCaptchaEnable(Context context, boolean value) {
        prefs(context).saveCaptchaEnable(value);
    }

    /** The self-pickup A/B flag from Remote Config. */
    public static boolean getAbExp(Context context) {
        // getAbExp and PreferenceManager.getSelfPickupABData are one stored value under two names,
        // and this class never writes it.
        return prefs(context).getSelfPickupABData();
    }

    // Search

    public static Long getStDate(Context context) {
        // Start and end of the search window are separate entries, so saving one leaves the other
        // as it was.
        return prefs(context).getStDate();
    }

    public static void saveStDate(Context context, Long date) {
        prefs(context).saveStDate(date);
    }

    public static Long getEtDate(Context context) {
        return prefs(context).getEtDate();
    }

    public static void saveEtDate(Context context, Long date) {
        prefs(context).saveEtDate(date);
    }

    public static Cities getSearchCity(Context context) {
        // Four separate city entries: search, selected, LtSelected and last search. Each get and
        // save pair reaches only its own entry, so saving one never changes the others.
        return prefs(context).getSearchCity();
    }

    public static void saveSearchCity(Context context, Cities city) {
        prefs(context).saveSearchCity(city);
    }

    public static Cities getSelectedCity(Context context) {
        return prefs(context).getSelectedCity();
    }

    public static void saveSelectedCity(Context context, Cities city) {
        prefs(context).saveSelectedCity(city);
    }

    public static Cities getLtSelectedCity(Context context) {
        return prefs(context).getLtSelectedCity();
    }

    public static void saveLtSelectedCity(Context context, Cities city) {
        prefs(context).saveLtSelectedCity(city);
    }

    public static Cities getLastSearchCity(Context context) {
        return prefs(context).getLastSearchCity();
    }

    public static void saveLastSearchCity(Context context, Cities city) {
        prefs(context).saveLastSearchCity(city);
    }

    public static String getSearchId(Context context) {
        return prefs(context).getSearchId();
    }

    public static void saveSearchId(Context context, String searchId) {
        prefs(context).saveSearchId(searchId);
    }

    public static String getTappingId(Context context) {
        return prefs(context).getTappingId();
    }

    public static void saveTappingId(Context context, String tappingId) {
        prefs(context).saveTappingId(tappingId);
    }

    public static PeakSeason getPeakSeason(Context context) {
        return prefs(context).getPeakSeason();
    }

    public static void savePeakSeason(Context context, PeakSeason peakSeason) {
        prefs(context).savePeakSeason(peakSeason);
    }

    public static Boolean getOfferAvailable(Context context) {
        return prefs(context).getOfferAvailable();
    }

    public static void saveOfferAvailable(Context context, boolean value) {
        prefs(context).saveOfferAvailable(value);
    }

    // Selected car and plan

    public static CarModel getCarModel(Context context) {
        // The whole CarModel goes to PreferenceManager, which decides how it is written.
        return prefs(context).getCarModel();
    }

    public static void saveCarModel(Context context, CarModel carModel) {
        prefs(context).saveCarModel(carModel);
    }

    public static Integer getPricingPlanSelected(Context context) {
        // Returns the index passed to savePricingPlanSelected, boxed as an Integer on the way
        // back.
        return prefs(context).getPricingPlanSelected();
    }

    public static void savePricingPlanSelected(Context context, int index) {
        prefs(context).savePricingPlanSelected(index);
    }

    public static Boolean getIsFuelSelected(Context context) {
        return prefs(context).getIsFuelSelected();
    }

    public static void saveIsFuelSelected(Context context, boolean value) {
        prefs(context).saveIsFuelSelected(value);
    }

    // Delivery and return points of the last search

    /** The latitude as text; "" when none has been saved. The same holds for the other points. */
    public static String getLastDeliverLatitude(Context context) {
        return prefs(context).getLastDeliverLatitude();
    }

    /**
     * Takes a double while getLastDeliverLatitude returns text, so PreferenceManager turns the
     * number into a string on the way in or out; callers must parse the text themselves before
     * using it as a number.
     */
    public static void saveLastDeliverLatitude(Context context, double latitude) {
        prefs(context).saveLastDeliverLatitude(latitude);
    }

    public static String getLastDeliverLongitude(Context context) {
        return prefs(context).getLastDeliverLongitude();
    }

    public static void saveLastDeliverLongitude(Context context, double longitude) {
        prefs(context).saveLastDeliverLongitude(longitude);
    }

    public static String getLastDeliverAddress(Context context) {
        return prefs(context).getLastDeliverAddress();
    }

    public static void saveLastDeliverAddress(Context context, String address) {
        prefs(context).saveLastDeliverAddress(address);
    }

    public static String getLastReturnLatitude(Context context) {
        return prefs(context).getLastReturnLatitude();
    }

    /**
     * Return coordinates use their own entries, separate from the delivery ones above.
     */
    public static void saveLastReturnLatitude(Context context, double latitude) {
        prefs(context).saveLastReturnLatitude(latitude);
    }

    public static String getLastReturnLongitude(Context context) {
        return prefs(context).getLastReturnLongitude();
    }

    public static void saveLastReturnLongitude(Context context, double longitude) {
        prefs(context).saveLastReturnLongitude(longitude);
    }

    public static String getLastReturnAddress(Context context) {
        return prefs(context).getLastReturnAddress();
    }

    public static void saveLastReturnAddress(Context context, String address) {
        prefs(context).saveLastReturnAddress(address);
    }

    /** The hub list is stored as JSON; nothing stored reads back as an empty list. */
    public static ArrayList<HubLocation> getHubLocations(Context context) {
        return hubLocationsFromJson(prefs(context).getHubLocations());
    }

    public static void saveHubLocations(Context context, List<HubLocation> hubLocations) {
        // Gson turns the list into JSON text here, so PreferenceManager stores only a string. A
        // null list becomes the text null, which Gson reads back as null and hubLocationsFromJson
        // turns into an empty list.
        prefs(context).saveHubLocations(new Gson().toJson(hubLocations));
    }

    public static ArrayList<HubLocation> getReturnHubLocations(Context context) {
        // Same JSON form as the delivery hubs, kept under PreferenceManager's separate return
        // entry.
        return hubLocationsFromJson(prefs(context).getReturnHubLocations());
    }

    public static void saveReturnHubLocations(Context context, List<HubLocation> hubLocations) {
        prefs(context).saveReturnHubLocations(new Gson().toJson(hubLocations));
    }

    private static ArrayList<HubLocation> hubLocationsFromJson(String json) {
        // The TypeToken carries the element type, so Gson builds HubLocation objects rather than
        // maps; for null input fromJson returns null, which the next line handles.
        ArrayList<HubLocation> hubLocations = new Gson().fromJson(json, new TypeToken<ArrayList<HubLocation>>() {
        }.getType());
        // Callers always get a list they may add to; a new empty ArrayList is made each time
        // nothing usable is stored.
        return hubLocations != null ? hubLocations : new ArrayList<>();
    }

    // Self pickup

    public static Boolean getSelfPickup(Context context) {
        return prefs(context).getSelfPickup();
    }

    public static void saveSelfPickup(Context context, boolean value) {
        prefs(context).saveSelfPickup(value);
    }

    /**
     * Two separate entries: getSelfPickup returns a boxed Boolean, getSelfPickupAvailable a
     * primitive boolean, and saving one does not change the other.
     */
    public static boolean getSelfPickupAvailable(Context context) {
        return prefs(context).getSelfPickupAvailable();
    }

    public static void saveSelfPickupAvailable(Context context, boolean value) {
        prefs(context).saveSelfPickupAvailable(value);
    }

    /** Stored as JSON; null when nothing is stored. */
    public static SelfPickupDiscountData getSelfPickupDiscountData(Context context) {
        // Stored text that is not valid JSON makes Gson throw JsonSyntaxException instead of
        // returning null.
        return new Gson().fromJson(prefs(context).getSelfPickupDiscountData(), SelfPickupDiscountData.class);
    }

    public static void saveSelfPickupDiscountData(Context context, SelfPickupDiscountData selfPickupDiscountData) {
        // A null argument is stored as the text null, which reads back as null.
        prefs(context).saveSelfPickupDiscountData(new Gson().toJson(selfPickupDiscountData));
    }

    public static String getDistanceforPickup(Context context) {
        // The pickup distance is kept as text, exactly as the caller passes it.
        return prefs(context).getDistanceforPickup();
    }

    public static void saveDistanceforPickup(Context context, String distance) {
        prefs(context).saveDistanceforPickup(distance);
    }

    // Sanitise popup

    /** When the sanitise popup was last shown, in epoch milliseconds; 0 if never. */
    public static long getSanitizePopupTimestamp(Context context) {
        return prefs(context).getSanitizePopupTime();
    }

    /** Stamps the current time as the last showing of the sanitise popup. */
    public static void saveSanitizePopupTimestamp(Context context) {
        // No time is passed in, so the stamp is taken inside PreferenceManager at the moment of
        // the call.
        prefs(context).saveSanitizePopupTime();
    }

    /** How many times the sanitise popup has been shown. */
    public static int getSanitizePopupCount(Context context) {
        return prefs(context).getSanitizePopupCount();
    }

    /** Counts one more showing of the sanitise popup. */
    public static void showSanitizePopupCount(Context context) {
        // Read and write are two separate calls. Example: a stored count of 2 is read, 3 is
        // written, and getSanitizePopupCount then returns 3.
        PreferenceManager preferenceManager = prefs(context);
        preferenceManager.saveSanitizePopupCount(preferenceManager.getSanitizePopupCount() + 1);
    }
}
