/*
 * Builds a modal two-button dialog from a shared layout and reports the pressed button back to the
 * hosting activity. Every entry point ends in the four-argument showDialog. The entry points
 * differ only in which labels go on the positive and negative buttons. The dialog's DialogType
 * lets one activity tell apart the many questions it asks through the same two callbacks. Nothing
 * is kept between calls: getInstance and get each return a fresh helper bound to one activity.
 */
package com.fenlavik.customdialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.fenlavik.R;

/**
 * A two-button question dialog. The answer goes to the activity when it is a
 * DialogActionListener: the positive button to onUpdateConfirmed, the negative one to
 * onUpdateDismissed, each with the dialog's DialogType.
 */
public class AlertDialogHelper {

    private final Activity activity;

    private AlertDialogHelper(Activity activity) {
        this.activity = activity;
    }

    public static AlertDialogHelper getInstance(Activity activity) {
        return new AlertDialogHelper(activity);
    }

    public static AlertDialogHelper get(Activity activity) {
        return new AlertDialogHelper(activity);
    }

    /** OK / Cancel. */
    public void showDialog(String message, DialogType dialogType) {
        showDialog(message, activity.getString(android.R.string.ok), activity.getString(android.R.string.cancel), dialogType);
    }

    /** Yes / No. */
    public void showConfirmation(String message, DialogType dialogType) {
        showDialog(message, "Yes", "No", dialogType);
    }

    /** A notice with a plain close button and an action button (e.g. "Ok", "Call us"). */
    public void show(String message, String closeLabel, String actionLabel, DialogType dialogType) {
        // The action label goes on the positive button and the close label on the negative one.
        // Closing therefore reports onUpdateDismissed, and the action reports onUpdateConfirmed.
        showDialog(message, actionLabel, closeLabel, dialogType);
    }

    public void showDialog(String message, String positive, String negative, final DialogType dialogType) {
        // With no activity, or one that is finishing, no dialog is built and no callback ever
        // fires.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final Dialog dialog = new Dialog(activity, R.style.Theme_AppCompat_Translucent);
        dialog.setContentView(R.layout.logout_dialog);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().getAttributes().dimAmount = 0.6f;
        // Back presses and outside taps cannot close it, so the two buttons are the only way out.
        dialog.setCancelable(false);
        dialog.findViewById(R.id.textHead).setVisibility(View.GONE);
        ((TextView) dialog.findViewById(R.id.textMessage)).setText(message);
        Button ok = (Button) dialog.findViewById(R.id.btnOk);
        Button cancel = (Button) dialog.findViewById(R.id.btnCancel);
        ok.setText(positive);
        cancel.setText(negative);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissed before the callback, so a listener that opens another dialog does not
                // stack it on top of this one.
                dialog.dismiss();
                if (activity instanceof DialogActionListener) {
                    ((DialogActionListener) activity).onUpdateConfirmed(dialogType);
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (activity instanceof DialogActionListener) {
                    ((DialogActionListener) activity).onUpdateDismissed(dialogType);
                }
            }
        });
        dialog.show();
    }
}
