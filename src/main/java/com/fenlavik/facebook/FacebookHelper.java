package com.fenlavik.facebook;

import android.app.Activity;

import com.facebook.login.LoginManager;

/**
 * The older version's Facebook sign-in helper; the old screens only sign out through it.
 */
public class FacebookHelper {

    public FacebookHelper(Activity activity) {
    }

    public void logout() {
        LoginManager.getInstance().logOut();
    }
}
