/*
 * Stand-in for Facebook's CallbackManager (com.facebook.android:facebook-core), which routes
 * activity results to the login callback. See com.facebook.login.LoginManager.
 */
package com.facebook;

import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
