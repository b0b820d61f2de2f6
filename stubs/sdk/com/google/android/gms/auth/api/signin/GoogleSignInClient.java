/*
 * Stand-in for GoogleSignInClient (com.google.android.gms:play-services-auth). Its sign-in intent
 * opens the stand-in SignInHubActivity, which answers at once (see GoogleSignIn).
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

public class GoogleSignInClient {

    private final Activity activity;

    GoogleSignInClient(Activity activity) {
        this.activity = activity;
    }

    /**
     * No options go into the intent, unlike the real client's.
     */
    public Intent getSignInIntent() {
        return new Intent(activity, SignInHubActivity.class);
    }
}
