/*
 * Turns failed requests into a message dialog and handles the session-expired path. handleError
 * reads the whole error body and shows its JSON "message" field. It falls back to the generic
 * string resource when there is no body, the body is not JSON, or the field is missing or empty.
 * The message helpers use the same fallback, and every dialog goes through DialogHelper for the
 * given activity.
 */
package com.fenlavik.utils;

import android.app.Activity;
import android.content.Intent;

import com.fenlavik.R;
import com.fenlavik.customdialogs.DialogHelper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import retrofit.RetrofitError;

/**
 * The older version's handler of failed Retrofit 1 calls: shows the server's message from the
 * error body, or a plain "something went wrong" when there is none.
 */
public class ErrorHandler {

    /**
     * After a session-expired message: drops the customer's data and opens the home screen, as the
     * app does on a 401 (RequestFailureErrorCodes).
     */
    public static void onSessionExpired(Activity activity) {
        // Customer data is removed before the home screen starts, so that screen already sees the
        // signed-out state.
        CommonData.removeUserPreference(activity);
        Intent intent = new Intent().setClassName(activity, "com.fenlavik.MainActivity");
        // NEW_TASK together with CLEAR_TASK discards the whole back stack, so Back cannot return
        // to a screen from the expired session.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("OpenWhichTab", 3);
        intent.putExtra("entrance", "session_expire");
        activity.startActivity(intent);
    }

    public static void handleError(Activity activity, RetrofitError error) {
        String message = null;
        try {
            // With no response, such as after a network failure, message stays null and the
            // generic text is shown.
            if (error.getResponse() != null && error.getResponse().getBody() != null) {
                InputStream in = error.getResponse().getBody().in();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                // The body is collected in 4 KB reads until end of stream and decoded as UTF-8. A
                // body that is not a JSON object throws, is caught below and leaves the generic
                // message.
                message = new JSONObject(out.toString("UTF-8")).optString("message", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (message == null || message.isEmpty()) {
            message = activity.getString(R.string.something_went_wrong);
        }
        DialogHelper.getInstance(activity).showMessage(message);
    }

    /** Shows a message, under its title when one is given. */
    public static void showErrorMessage(Activity activity, String title, String message) {
        String text = message != null && !message.isEmpty() ? message : activity.getString(R.string.something_went_wrong);
        // With the title "Payment" and a null message, the dialog shows "Payment", a blank line
        // and then the generic text; an empty or null title shows only the text.
        DialogHelper.getInstance(activity).showMessage(title != null && !title.isEmpty() ? title + "\n\n" + text : text);
    }

    public static void showErrorDialog(Activity activity, String title, String message) {
        showErrorMessage(activity, title, message);
    }
}
