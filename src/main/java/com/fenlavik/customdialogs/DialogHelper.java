package com.fenlavik.customdialogs;

import android.app.Activity;

import com.fenlavik.utils.CommonDialog;

/**
 * The older version's message dialog: the app's CommonDialog message alert with an OK button.
 */
public class DialogHelper {

    private final Activity activity;

    private DialogHelper(Activity activity) {
        this.activity = activity;
    }

    public static DialogHelper getInstance(Activity activity) {
        return new DialogHelper(activity);
    }

    public void showMessage(String message) {
        CommonDialog.With(activity).showMessageAlertDialog(message, null);
    }
}
