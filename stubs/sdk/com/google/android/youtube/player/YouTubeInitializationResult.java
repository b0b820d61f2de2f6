/*
 * Stand-in for the YouTube Android Player API's initialisation result (see YouTubeBaseActivity
 * for why). Only the members the app calls: whether the user can fix the error, and the dialog
 * that says so.
 */
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum YouTubeInitializationResult {
    SUCCESS,
    SERVICE_MISSING,
    INTERNAL_ERROR;

    public boolean isUserRecoverableError() {
        return this == SERVICE_MISSING;
    }

    /**
     * requestCode is ignored here; the real dialog leads to installing the YouTube app and reports
     * back under that code.
     */
    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("The YouTube app is needed to play this video.")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
