/*
 * Stand-in for Facebook's LoginManager (com.facebook.android:facebook-login). The real login opens
 * Facebook's app or site and talks to Facebook's servers, which no run or test here may reach, and
 * sign-in is not rebuilt. This one answers that no account was chosen: a login reports onCancel to
 * the registered callback, on the main thread, as when the user closes the login screen. Only a
 * test's own call to setLoginForTest makes it report onSuccess with that token instead (and the
 * stand-in GraphRequest then answers with the given profile).
 */
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.internal.CallbackManagerImpl;

import org.json.JSONObject;

import java.util.Collection;

public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    private volatile AccessToken tokenForTest;
    private volatile JSONObject profileForTest;
    private CallbackManagerImpl callbackManager;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * For tests: the token the next logins grant and the Graph "me" profile for it (fields such as
     * id and email); a null token (the default) means no account is chosen.
     */
    public void setLoginForTest(AccessToken token, JSONObject profile) {
        tokenForTest = token;
        profileForTest = profile;
    }

    /** The Graph "me" profile for this token, or null when the token is not the test's. */
    public JSONObject profileFor(AccessToken token) {
        AccessToken granted = tokenForTest;
        return granted != null && granted == token ? profileForTest : null;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callbackManager = (CallbackManagerImpl) callbackManager;
        this.callbackManager.setLoginCallback(callback);
    }

    /**
     * The activity and permissions are ignored: no screen opens, and the answer comes on a later
     * turn of the main thread.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final CallbackManagerImpl manager = callbackManager;
        final AccessToken granted = tokenForTest;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (manager == null || manager.getLoginCallback() == null) {
                    return;
                }
                if (granted == null) {
                    manager.getLoginCallback().onCancel();
                } else {
                    AccessToken.setCurrentAccessToken(granted);
                    manager.getLoginCallback().onSuccess(new LoginResult(granted));
                }
            }
        });
    }

    /**
     * Only the current token is cleared, whereas the real call also clears the stored user
     * profile.
     */
    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
