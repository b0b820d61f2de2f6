package com.fenlavik.utils;

import android.content.Context;

import com.fenlavik.MyApplication;
import com.fenlavik.core.model.userdata.UserData;
import com.fenlavik.modules.home.model.bookings.MyAllBookings;

/**
 * The older version's session store. What it holds is the app's stored session of today, so each
 * member hands over to CommonData.
 */
public class SessionManager {

    public static UserData getUserData(Context context) {
        return CommonData.getUserData(context);
    }

    public static UserData getUser(Context context) {
        return CommonData.getUserData(context);
    }

    public static MyAllBookings getAllBookings(Context context) {
        return CommonData.getMyBookings(context);
    }

    public static void saveAllBookings(Context context, MyAllBookings bookings) {
        CommonData.saveMyBookingsData(context, bookings);
    }

    /** Drops the signed-in customer's stored data. */
    public static void clearSession() {
        CommonData.removeUserPreference(MyApplication.instance);
    }

    public static String getDeviceId(Context context) {
        return CommonData.getDeviceId(context);
    }
}
