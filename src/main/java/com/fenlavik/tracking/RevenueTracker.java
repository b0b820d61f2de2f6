/*
 * Logs the amount as a purchase in INR through AnalyticsController, with the application instance
 * as context and null as the second argument.
 */
package com.fenlavik.tracking;

import com.fenlavik.MyApplication;
import com.fenlavik.analytics.AnalyticsController;

/** Reports a paid booking's amount as today's app reports a purchase. */
public class RevenueTracker {

    public static void trackRevenue(double amount) {
        AnalyticsController.logPurchasedEvent(MyApplication.instance, null, "INR", amount);
    }
}
