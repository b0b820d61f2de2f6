/*
 * Stand-in for reCAPTCHA's error (com.google.android.recaptcha:recaptcha). The real SDK is not
 * served by the Maven registry here, and it scores the device on Google's servers, which no run or
 * test here may reach. The app only catches it; the stand-in client never fails, so nothing
 * throws it.
 */
package com.google.android.recaptcha;

public class RecaptchaException extends Exception {

    public RecaptchaException(String message) {
        super(message);
    }
}
