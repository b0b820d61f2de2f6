/*
 * Stand-in for reCAPTCHA's action type (com.google.android.recaptcha:recaptcha). The real SDK is
 * not served by the Maven registry here, and it scores the device on Google's servers, which no
 * run or test here may reach. It keeps only the member the app uses, with the real action name.
 */
package com.google.android.recaptcha;

public final class RecaptchaAction {

    public static final RecaptchaAction LOGIN = new RecaptchaAction("login");

    private final String action;

    private RecaptchaAction(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
