/*
 * Forwards app analytics to CleverTap, Firebase Analytics and the Facebook app events logger. The
 * static methods read the stored user through CommonData to build CleverTap profiles, log a
 * Firebase login, register the push token and record purchases. The instance method setAnalytics,
 * reached through getInstance, tags the current screen and sends a named event to Firebase and
 * CleverTap after merging install-referrer fields into it. Nearly every SDK call sits in its own
 * try block, so a failure is printed and skipped instead of reaching the caller; the Firebase
 * purchase log at the end of logPurchasedEvent is the one call left unguarded.
 */
package com.fenlavik.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.clevertap.android.sdk.CleverTapAPI;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.fenlavik.core.model.userdata.UserData;
import com.fenlavik.modules.citySelection.model.CityListData;
import com.fenlavik.utils.CommonData;
import com.fenlavik.utils.Config;
import com.fenlavik.utils.DateOperations;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;
import java.util.Set;

public class AnalyticsController {

    /**
     * The context passed to getInstance; setAnalytics casts it to Activity for the screen call, so
     * a non-Activity context makes only that step fail and be caught.
     */
    private Context mActivity;

    private AnalyticsController(final Context activity) {
        this.mActivity = activity;
    }

    /**
     * Builds a fresh controller on every call instead of reusing one, so setAnalytics always works
     * with the caller's own context.
     */
    public static AnalyticsController getInstance(Context activity) {
        return new AnalyticsController(activity);
    }


    /**
     * Logs the user into CleverTap with onUserLogin, using a profile built from the stored user;
     * nothing is sent unless the user record and its email are present. Phone and its SMS and
     * WhatsApp opt-ins are added only for a non-empty number, and Identity only for a non-empty
     * customer id.
     */
    public static void eventProfile(Context context) {

        UserData user_data = CommonData.getUserData(context);
        CleverTapAPI cleverTapAPI = CleverTapAPI.getDefaultInstance(context);
        if (user_data != null && user_data.getData() != null && user_data.getData().getEmail() != null)
            try {


                HashMap<String, Object> cleverProfileDict = new HashMap<String, Object>();
                cleverProfileDict.put("Name", user_data.getData().getName());
                String Phone = user_data.getData().getPhoneNumber();
                String Email = user_data.getData().getEmail();
                if(user_data.getData().getCustomerID()!=null && !user_data.getData().getCustomerID().isEmpty())
                {
                    cleverProfileDict.put("Identity", user_data.getData().getCustomerID());
                }

                if (Phone != null && !Phone.isEmpty()) {
                    cleverProfileDict.put("Phone", Phone);
                    cleverProfileDict.put("MSG-sms", true);
                    cleverProfileDict.put("MSG-whatsapp", true);
                }
                cleverProfileDict.put("Email", Email);
                cleverProfileDict.put("MSG-email", true);
                cleverProfileDict.put("MSG-push", true);

                // Kept in its own try so that a failure reading the selected city drops only the
                // City field and the profile is still sent.
                try {
                    if(!TextUtils.isEmpty(CityListData.INSTANCE.getSelectedCity().getCityName())){
                        cleverProfileDict.put("City", CityListData.INSTANCE.getSelectedCity().getCityName());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                cleverTapAPI.onUserLogin(cleverProfileDict);

            } catch (Exception e) {
                e.printStackTrace();
            }
    }


    /** Logs a Firebase "login" event for the stored user; nothing is sent without one. */
    public static void eventLogin(Context context) {
        UserData user_data = CommonData.getUserData(context);
        if (user_data == null || user_data.getData() == null) return;
        try {
            Bundle bundle = new Bundle();
            bundle.putString("customer_id", user_data.getData().getCustomerID());
            FirebaseAnalytics.getInstance(context).logEvent("login", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same profile as eventProfile but sends it with pushProfile, which updates the
     * current CleverTap profile rather than logging in. Here Phone is put even when null or empty,
     * and all four message opt-ins are always set true.
     */
    public static void updateProfile(Context context) {


        UserData user_data = CommonData.getUserData(context);
        CleverTapAPI cleverTapAPI = CleverTapAPI.getDefaultInstance(context);
        if (user_data != null && user_data.getData() != null && user_data.getData().getEmail() != null)
            try {

                HashMap<String, Object> cleverProfileDict = new HashMap<String, Object>();
                cleverProfileDict.put("Name", user_data.getData().getName());
                if(user_data.getData().getCustomerID()!=null && !user_data.getData().getCustomerID().isEmpty())
                {
                    cleverProfileDict.put("Identity", user_data.getData().getCustomerID());
                }

                cleverProfileDict.put("Phone", user_data.getData().getPhoneNumber());
                cleverProfileDict.put("Email", user_data.getData().getEmail());
                cleverProfileDict.put("MSG-email", true);
                cleverProfileDict.put("MSG-push", true);
                cleverProfileDict.put("MSG-sms", true);
                cleverProfileDict.put("MSG-whatsapp", true);


                try {
                    if(!TextUtils.isEmpty(CityListData.INSTANCE.getSelectedCity().getCityName())){
                        cleverProfileDict.put("City", CityListData.INSTANCE.getSelectedCity().getCityName());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                cleverTapAPI.pushProfile(cleverProfileDict);

            } catch (Exception e) {
                e.printStackTrace();
            }
    }


    /**
     * The three steps are independent. Screen tracking runs only in LIVE and DEPLOYEMENT mode, the
     * Firebase event also runs in STAGING, and the CleverTap push runs in every mode.
     */
    public void setAnalytics(String event_name, Bundle bundle,  String screen_name) {
        if (screen_name != null) {
            try {
                if (Config.INSTANCE.getAppMode() == Config.AppMode.LIVE||Config.INSTANCE.getAppMode() == Config.AppMode.DEPLOYEMENT) {
                    FirebaseAnalytics.getInstance(mActivity).setCurrentScreen((Activity) mActivity, screen_name, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (bundle != null) {
            try {
                // Referrer values are copied into the caller's own bundle, overwriting keys with
                // the same name, before either SDK is called so that both receive them.
                BaseBundle referrer_bundle = AnalyticsUtil.getInstallReferrerBundle(mActivity);
                if (referrer_bundle.size() > 0) {
                    Set<String> key = referrer_bundle.keySet();
                    for (String _key : key) {
                        bundle.putString(_key, referrer_bundle.getString(_key));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            if (Config.INSTANCE.getAppMode() == Config.AppMode.LIVE||Config.INSTANCE.getAppMode() == Config.AppMode.DEPLOYEMENT || Config.INSTANCE.getAppMode() == Config.AppMode.STAGING) {
                FirebaseAnalytics.getInstance(mActivity).logEvent(event_name, bundle);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            //CleverTap analytics
            CleverTapAPI cleverTapAPI = CleverTapAPI.getDefaultInstance(mActivity);
            HashMap<String, Object> cleverEventDict = new HashMap<String, Object>();

            // A null bundle throws here, so no CleverTap event is sent; the catch below logs the
            // failure.
            Set<String> key = bundle.keySet();
            for (String _key : key) {
                Object value = bundle.get(_key);
                // ST and ET go through convertStringToDate, and RS_ST and RS_ET through
                // convertBackToDate, so CleverTap receives date values; a non-String value makes
                // getString return null and the key is left out.
                if (_key.equals("ST") || _key.equals("ET")) {
                    String date_string = bundle.getString(_key);
                    if (date_string != null)
                        cleverEventDict.put(_key, DateOperations.convertStringToDate(date_string));
                } else if (_key.equals("RS_ST") || _key.equals("RS_ET")) {
                    String date_string = bundle.getString(_key);
                    if (date_string != null)
                        cleverEventDict.put(_key, DateOperations.convertBackToDate(date_string));
                } else {

                    cleverEventDict.put(_key, value);
                }
            }
            cleverTapAPI.pushEvent(event_name, cleverEventDict);

        } catch (Exception e) {
            Log.d("AnalyticsController", "Error in sending CleverTap Events");
            e.printStackTrace();
        }

    }


    /**
     * Registers the FCM token with CleverTap, passing true as the second argument; failures are
     * only printed.
     */
    public static void setPushToken(Context context, String token) {
        try {
            CleverTapAPI cleverTapAPI = CleverTapAPI.getDefaultInstance(context);
            cleverTapAPI.pushFcmRegistrationId(token, true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs a purchase of totalCost in the given ISO currency code. The Facebook purchase is sent
     * only when the stored install referrer contains Facebook, facebook, Meta or meta. An unknown
     * currency code makes Currency.getInstance throw; the exception is recorded to Crashlytics and
     * only the Facebook part is skipped.
     */
    public static void logPurchasedEvent(Context context, String orderId, String currency, double totalCost) {
        //Facebook Conversion
        try {
            String referrer_source = CommonData.getInstallReferrerData(context);
            if (referrer_source != null && !referrer_source.isEmpty() && (referrer_source.contains("Facebook") || referrer_source.contains("facebook") || referrer_source.contains("Meta") || referrer_source.contains("meta"))) {
                AppEventsLogger logger = AppEventsLogger.newLogger(context);
                Bundle params = new Bundle();
                params.putDouble(AppEventsConstants.EVENT_PARAM_VALUE_TO_SUM, totalCost);
                params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "TEST");
                params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, orderId);
                params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currency);
                logger.logPurchase(BigDecimal.valueOf(totalCost), Currency.getInstance(currency), params);
            }
        } catch (Exception exception) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(exception);
            exception.printStackTrace();
        }


        //FireBase Conversion
        Bundle params = new Bundle();
        // The Firebase purchase event is sent on every call, whatever the referrer, and sits
        // outside any try, so an exception here reaches the caller.
        params.putDouble(FirebaseAnalytics.Param.VALUE, totalCost);
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "ST");
        params.putString(FirebaseAnalytics.Param.TRANSACTION_ID, orderId);
        params.putString(FirebaseAnalytics.Param.CURRENCY, currency);
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.PURCHASE, params);
    }

}
