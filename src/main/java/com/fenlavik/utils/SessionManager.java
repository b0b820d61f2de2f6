package com.fenlavik.utils;

import android.content.Context;

import com.fenlavik.core.model.userdata.UserData;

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

    public static String getDeviceId(Context context) {
        return CommonData.getDeviceId(context);
    }
}
