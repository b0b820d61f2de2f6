/*
 * Callback for finished social sign-ins; the FACEBOOK or GOOGLE constant tells the listener which
 * network supplied the data.
 */
package com.fenlavik.facebook;

/**
 * Told when a social sign-in (Facebook, Google) gave the user's profile.
 */
public interface SocialLoginListener {

    /** The medium a sign-in came from. */
    int FACEBOOK = 1;
    int GOOGLE = 2;

    void onSocialLoginSuccess(int socialMedium, SocialLoginData data);
}
