/*
 * Shows a message through DialogHelper's OK alert, with a new wrapper created per activity.
 */
package com.fenlavik.customdialogs;

import android.app.Activity;

/** The sign-up screen's name for DialogHelper's message alert. */
public class MessageDialog {

    private final Activity activity;

    private MessageDialog(Activity activity) {
        this.activity = activity;
    }

    public static MessageDialog getInstance(Activity activity) {
        return new MessageDialog(activity);
    }

    public void show(String message) {
        // A new DialogHelper per call; nothing is cached between messages.
        DialogHelper.getInstance(activity).showMessage(message);
    }
}
