/*
 * Stand-in for GoogleSignInAccount (com.google.android.gms:play-services-auth): the account a
 * Google sign-in returns. Here only a test makes one (see GoogleSignIn.setSignedInAccountForTest).
 * It keeps only the members the app reads.
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

    private final String id;
    private final String email;
    private final String displayName;
    private final String idToken;

    public GoogleSignInAccount(String id, String email, String displayName, String idToken) {
        this.id = id;
        this.email = email;
        this.displayName = displayName;
        this.idToken = idToken;
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getIdToken() {
        return idToken;
    }
}
