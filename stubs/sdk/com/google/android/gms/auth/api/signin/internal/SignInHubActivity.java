/*
 * Stand-in for Play services' Google sign-in screen, which the sign-in intent of the stand-in
 * GoogleSignInClient opens. It shows nothing and finishes at once: RESULT_CANCELED when no account
 * is chosen (the default), RESULT_OK when a test has set one with
 * GoogleSignIn.setSignedInAccountForTest.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignIn;

public class SignInHubActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No result data is attached, since GoogleSignIn.getSignedInAccountFromIntent reads the
        // test account instead.
        setResult(GoogleSignIn.chosenAccount() != null ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
