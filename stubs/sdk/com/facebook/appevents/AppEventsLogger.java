/*
 * Stand-in for Facebook app events (com.facebook.android:facebook-core). The real SDK sends app
 * events to Facebook's servers, which no run or test here may reach. It keeps only the members the
 * app calls: events are recorded in memory, where a test can read them, and logged with
 * android.util.Log, under the real SDK's event names (fb_mobile_activate_app,
 * fb_mobile_purchase) and with the purchase amount as the event's value to sum.
 */
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

public class AppEventsLogger {

    private static final String TAG = "AppEventsLogger";
    private static final List<LoggedEvent> EVENTS = new ArrayList<>();

    /** One logged event: its name, its value to sum (null when none) and a copy of its parameters. */
    public static final class LoggedEvent {
        public final String name;
        public final Double valueToSum;
        public final Bundle params;

        LoggedEvent(String name, Double valueToSum, Bundle params) {
            this.name = name;
            this.valueToSum = valueToSum;
            this.params = params;
        }
    }

    private AppEventsLogger() {
    }

    /**
     * The context is ignored, and every logger records into the same process-wide list.
     */
    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    /**
     * Only the activation event is recorded, whereas the real call also starts tracking the app's
     * sessions.
     */
    public static void activateApp(Application application) {
        record("fb_mobile_activate_app", null, new Bundle());
    }

    /** The currency goes into the parameters as fb_currency, as in the real SDK. */
    public void logPurchase(BigDecimal purchaseAmount, Currency currency, Bundle parameters) {
        Bundle params = parameters == null ? new Bundle() : new Bundle(parameters);
        params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currency.getCurrencyCode());
        record("fb_mobile_purchase", purchaseAmount.doubleValue(), params);
    }

    public void logEvent(String eventName, Bundle parameters) {
        record(eventName, null, parameters == null ? new Bundle() : new Bundle(parameters));
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        record(eventName, valueToSum, parameters == null ? new Bundle() : new Bundle(parameters));
    }

    private static void record(String name, Double valueToSum, Bundle params) {
        synchronized (EVENTS) {
            EVENTS.add(new LoggedEvent(name, valueToSum, params));
        }
        Log.d(TAG, "Logging event: " + name + (valueToSum != null ? " value " + valueToSum : "") + ", params: " + params);
    }

    /** The events logged in this process, oldest first. */
    public static List<LoggedEvent> getLoggedEvents() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }
}
