/*
 * Wraps the Singular analytics SDK in static helpers that act only when Config reports the LIVE or
 * DEPLOYEMENT app mode, so every other mode sends nothing to Singular. configuration builds the
 * SDK settings and initialization hands them to Singular.init. The other helpers forward a push
 * token, a customer id, revenue amounts or named events, read from CommonData or passed in by
 * callers. The class keeps no state of its own; each call reads the mode from Config again.
 */
package com.fenlavik.analytics.singular;

import android.content.Context;
import android.util.Log;

import com.fenlavik.core.model.userdata.UserData;
import com.fenlavik.utils.CommonData;
import com.fenlavik.utils.Config;
import com.singular.sdk.DeferredDeepLinkHandler;
import com.singular.sdk.Singular;
import com.singular.sdk.SingularConfig;

import org.json.JSONObject;

public class SingularController {

    private static final String SINGULAR_API_KEY = "YOUR_SINGULAR_API_KEY";
    private static final String SINGULAR_SECRET_KEY = "YOUR_SINGULAR_SECRET_KEY";
    /**
     * Every revenue call sends its amount in this currency, with no conversion here.
     */
    private static final String CURRENCY_NAME = "INR";

    /**
     * Returns a new config on each call, with the session and deferred deep link timeouts both set
     * to 60 seconds. The constants it uses are compile-time constants, so declaring them below
     * this method is fine.
     */
    public static SingularConfig configuration() {
        SingularConfig config = new SingularConfig(SINGULAR_API_KEY, SINGULAR_SECRET_KEY)
                .withSessionTimeoutInSec(SESSION_TIME_OUT)
                .withLoggingEnabled()
                .withLogLevel(LOG_LEVEL)
                .withDDLHandler(new DeferredDeepLinkHandler() {
                    @Override
                    public void handleLink(String s) {
                        // The deferred deep link is only logged; nothing here navigates to it.
                        Log.d("SingularController", "DeferredDeepLink :- " + s);
                    }
                })
                .withDDLTimeoutInSec(DDL_TIME_OUT);
        return config;
    }

    private static final int LOG_LEVEL = 6;
    private static final long SESSION_TIME_OUT = 60L;
    private static final long DDL_TIME_OUT = 60L;
    /**
     * Event name that setCustomRevenue passes to Singular.customRevenue.
     */
    private static final String EVENT_CUSTOM_REVENUE = "Booking";


    public static void initialization(Context mContext) {

        if (Config.AppMode.LIVE == Config.INSTANCE.getAppMode() || Config.AppMode.DEPLOYEMENT == Config.INSTANCE.getAppMode()) {
            try {
                // Any exception from setup is printed and swallowed, so app start goes on without
                // analytics.
                Singular.init(mContext, SingularController.configuration());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void setFCMDeviceToken(Context context) {
        if (Config.AppMode.LIVE == Config.INSTANCE.getAppMode() || Config.AppMode.DEPLOYEMENT == Config.INSTANCE.getAppMode()) {
            try {
                // The token is read from CommonData each time this runs, so the latest stored
                // value is sent.
                Singular.setFCMDeviceToken(CommonData.getDeviceToken(context));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void setCustomerId(Context ctx) {
        if (Config.AppMode.LIVE == Config.INSTANCE.getAppMode() || Config.AppMode.DEPLOYEMENT == Config.INSTANCE.getAppMode()) {

            UserData userData = CommonData.getUserData(ctx);

            // Each level is checked for null, so a missing user, data block or customer id simply
            // skips the call and leaves any earlier id set.
            if (userData != null) {
                if (userData.getData() != null) {
                    if (userData.getData().getCustomerID() != null) {
                        Singular.setCustomUserId(userData.getData().getCustomerID()); // logged-in user id
                    }
                }
            }

        }
    }

    public static void unSetCustomerId() {
        if (Config.AppMode.LIVE == Config.INSTANCE.getAppMode() || Config.AppMode.DEPLOYEMENT == Config.INSTANCE.getAppMode()) {
            // Clears the id that setCustomerId set.
            Singular.unsetCustomUserId();
        }
    }

    public static void setRevenue(double total_amt) {
        if (Config.AppMode.LIVE == Config.INSTANCE.getAppMode() || Config.AppMode.DEPLOYEMENT == Config.INSTANCE.getAppMode()) {
            // Sends a plain revenue event, while setCustomRevenue sends the same amount under the
            // Booking name.
            Singular.revenue(CURRENCY_NAME, total_amt);
        }
    }

    public static void setCustomRevenue(double total_amt) {

        // The try also covers the mode check, so failures from Config or the SDK are printed and
        // swallowed.
        try {
            if (Config.AppMode.LIVE == Config.INSTANCE.getAppMode() || Config.AppMode.DEPLOYEMENT == Config.INSTANCE.getAppMode()) {
                Singular.customRevenue(EVENT_CUSTOM_REVENUE, CURRENCY_NAME, total_amt);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setEventsOnServer(String EVENT_NAME, JSONObject eventAttributes) {
        if (Config.AppMode.LIVE == Config.INSTANCE.getAppMode() || Config.AppMode.DEPLOYEMENT == Config.INSTANCE.getAppMode()) {
            // The name and attributes go to Singular exactly as the caller gave them.
            Singular.eventJSON(EVENT_NAME, eventAttributes);
        }
    }
}
