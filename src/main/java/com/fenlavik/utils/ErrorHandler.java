package com.fenlavik.utils;

import android.app.Activity;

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

    public static void handleError(Activity activity, RetrofitError error) {
        String message = null;
        try {
            if (error.getResponse() != null && error.getResponse().getBody() != null) {
                InputStream in = error.getResponse().getBody().in();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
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
}
