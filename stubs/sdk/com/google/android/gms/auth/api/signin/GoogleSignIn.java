/*
 * Stand-in for GoogleSignIn (com.google.android.gms:play-services-auth). The real sign-in talks to
 * Google's servers through Play services, which no run or test here may reach, and sign-in is not
 * rebuilt. This one answers that no account was chosen: the result task fails with the
 * SIGN_IN_CANCELLED status (12501), as when the user closes the account chooser. Only a test's own
 * call to setSignedInAccountForTest makes it return that account instead.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {

    /** The status code of a sign-in the user cancelled. */
    public static final int SIGN_IN_CANCELLED = 12501;

    private static volatile GoogleSignInAccount accountForTest;

    private GoogleSignIn() {
    }

    /** For tests: the account the next sign-ins return; null (the default) means none chosen. */
    public static void setSignedInAccountForTest(GoogleSignInAccount account) {
        accountForTest = account;
    }

    /** The account a sign-in returns now, or null when no account is chosen. */
    public static GoogleSignInAccount chosenAccount() {
        return accountForTest;
    }

    /** The account signed in before on this device: none, as no sign-in is kept here. */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return null;
    }

    /**
     * The options are ignored, so a requested ID token or email does not change the account a
     * sign-in returns.
     */
    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity);
    }

    /**
     * The intent is ignored, so the answer depends only on the account set by
     * setSignedInAccountForTest.
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        GoogleSignInAccount account = accountForTest;
        if (account == null) {
            return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED)));
        }
        return Tasks.forResult(account);
    }
}
