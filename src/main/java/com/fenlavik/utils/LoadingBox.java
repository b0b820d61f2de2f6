/*
 * Keeps a single static progress Dialog shared by every caller. Showing builds a fresh untitled
 * dialog with a transparent background from the loading_box layout and remembers it. Dismissing
 * closes it and forgets it. Because the field is shared, any caller's dismiss closes a dialog
 * another caller opened.
 */
package com.fenlavik.utils;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.fenlavik.R;

/**
 * One app-wide, non-cancelable progress dialog. A new show replaces the one already showing, and
 * dismiss may be called any number of times.
 */
public class LoadingBox {

    /**
     * The dialog last shown, or null. It is set only after show() returns and cleared by every
     * dismiss.
     */
    private static Dialog loadingDialog;

    /**
     * Shows the spinner over the activity, with the message under it when the message is not
     * empty. Nothing is shown on a finishing activity.
     */
    public static void showLoadingDialog(Activity activity, String message) {
        // This runs before the activity check, so a call with a finishing or null activity still
        // closes the previous dialog.
        if (isDialogShowing()) {
            dismissLoadingDialog();
        }
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.loading_box);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView tvMessage = dialog.findViewById(R.id.loading_box_message);
        tvMessage.setText(message);
        // A null or empty message hides the text view, leaving only the spinner.
        tvMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);

        dialog.show();
        // Stored after show(), so if show throws, the field stays null and the next call does not
        // try to dismiss it.
        loadingDialog = dialog;
    }

    /**
     * Closes the dialog if it is showing. A dismiss failure (its window already gone with the
     * activity) is ignored; the reference is cleared either way.
     */
    public static void dismissLoadingDialog() {
        if (loadingDialog != null) {
            try {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cleared even when dismiss threw, so the next show starts fresh instead of dismissing
            // a dead window again.
            loadingDialog = null;
        }
    }

    public static boolean isDialogShowing() {
        return loadingDialog != null && loadingDialog.isShowing();
    }
}
