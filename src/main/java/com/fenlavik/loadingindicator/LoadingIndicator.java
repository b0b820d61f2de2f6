/*
 * Forwards every call straight to LoadingBox and keeps no state of its own. hide and dismiss both
 * close the same dialog, and isShowing reports LoadingBox's state.
 */
package com.fenlavik.loadingindicator;

import android.app.Activity;

import com.fenlavik.utils.LoadingBox;

/**
 * The older version's loading spinner: the app's LoadingBox under the old names.
 */
public class LoadingIndicator {

    public static void show(Activity activity, String message) {
        LoadingBox.showLoadingDialog(activity, message);
    }

    public static void hide() {
        LoadingBox.dismissLoadingDialog();
    }

    public static void dismiss() {
        LoadingBox.dismissLoadingDialog();
    }

    public static boolean isShowing() {
        return LoadingBox.isDialogShowing();
    }
}
