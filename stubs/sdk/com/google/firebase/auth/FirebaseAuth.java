/*
 * Stand-in for FirebaseAuth (com.google.firebase:firebase-auth). The real one signs users in
 * through Google's servers, which no run or test here may reach, and sign-in is not rebuilt. The
 * app only takes the instance, so that is all this keeps.
 */
package com.google.firebase.auth;

public class FirebaseAuth {

    private static FirebaseAuth instance;

    private FirebaseAuth() {
    }

    /**
     * Unlike the real one, works without an initialised FirebaseApp.
     */
    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }
}
