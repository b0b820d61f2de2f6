/*
 * Turns a failed request's Throwable into a user-facing string and routes it to the shared
 * request-failure dialog. Messages flow from checkCode to getErrorMessage(Activity, Throwable),
 * then to getErrorMessage(ResponseBody), then to parse. Each level falls back to the generic
 * string resource when the level below yields nothing. Bodies are only peeked, never consumed, so
 * one ResponseBody can be parsed several times, as getErrorMessageForPlp does. Every dialog path
 * first checks that the activity is not finishing.
 */
package com.fenlavik.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.fenlavik.R;
import com.fenlavik.core.model.ErrorResponse;
import com.fenlavik.modules.home.model.PlpErrorMessage;
import com.fenlavik.modules.home.model.availableCars.ATypeData;
import com.fenlavik.utils.enums.ApiResponseFlags;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.HttpException;

/**
 * Turns failed requests into messages and dialogs. An HTTP error's body is read as ErrorResponse
 * ({"message": ..., "data": {"message": ...}}); a failure with no HTTP reply (IOException: no
 * route, unknown host, timeout) is reported as a connection problem; anything else gets the
 * generic message.
 */
public class RequestFailureErrorCodes {

    /**
     * Shows the failure in the request-failure dialog. A 401 means the session has expired: after
     * OK the stored user is cleared and the app goes back to the home shell's More tab.
     */
    public static void checkCode(Activity activity, Throwable throwable) {
        // A finishing activity can no longer host a dialog, so the failure is dropped without
        // showing anything.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String message = getErrorMessage(activity, throwable);
        // The status is compared with ApiResponseFlags.UNAUTHORIZED.getOrdinal(). Any other
        // status, or a failure without an HTTP reply, takes the plain dialog below.
        if (throwable instanceof HttpException
                && ((HttpException) throwable).code() == ApiResponseFlags.UNAUTHORIZED.getOrdinal()) {
            CommonDialog.With(activity).showRequestFailureDialog(message, () -> {
                // Runs only after OK is tapped, so the stored user stays in place while the dialog
                // is up.
                CommonData.removeUserPreference(activity);
                // Named rather than referenced, so this utility does not depend on the home
                // screen's class. Same extras as BottomErrorDialog's session-expiry path.
                Intent intent = new Intent().setClassName(activity, "com.fenlavik.MainActivity");
                // Clearing the task drops every screen of the expired session, this activity
                // included, so Back cannot return to them.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("OpenWhichTab", 3);
                intent.putExtra("entrance", "session_expire");
                activity.startActivity(intent);
            });
            return;
        }
        showErrorDialog(activity, message);
    }

    /**
     * The message to show for a failed request: the server's message for an HTTP error, the
     * connection message for a network failure, otherwise the generic one.
     */
    public static String getErrorMessage(Activity activity, Throwable throwable) {
        if (throwable instanceof HttpException) {
            retrofit2.Response<?> response = ((HttpException) throwable).response();
            // A missing response, or an error body without a message, both end in the generic
            // text.
            String message = response != null ? getErrorMessage(response.errorBody()) : null;
            return TextUtils.isEmpty(message) ? activity.getString(R.string.rest_error_generic) : message;
        }
        // Only IOException and its subclasses count as connection trouble; any other throwable
        // gets the generic text.
        if (throwable instanceof IOException) {
            return activity.getString(R.string.rest_error_no_internet);
        }
        return activity.getString(R.string.rest_error_generic);
    }

    /**
     * The server's message in an error body, or null when the body is missing or carries none.
     * The body is peeked, not consumed, so the caller can still read it.
     */
    public static String getErrorMessage(ResponseBody body) {
        // A body that is missing, empty, not JSON or not a JSON object yields no message at all.
        ErrorResponse errorResponse = parse(body, ErrorResponse.class);
        if (errorResponse == null) {
            return null;
        }
        // The top-level message wins, and data.message is read only when it is null or empty. For
        // example, {"message":"","data":{"message":"Slot taken"}} yields "Slot taken".
        if (!TextUtils.isEmpty(errorResponse.getMessage())) {
            return errorResponse.getMessage();
        }
        // This can still be null or empty; every caller in this class maps that to the generic
        // string.
        return errorResponse.getData() != null ? errorResponse.getData().getMessage() : null;
    }

    /**
     * The message for an HTTP error whose status the caller has already matched (a sign-up
     * conflict, no bookings, ...): the server's message, or the generic one.
     */
    public static String getErrorMessageFromCode(Activity activity, int code, ResponseBody body) {
        // The message comes from the body alone, falling back to the generic string.
        String message = getErrorMessage(body);
        return TextUtils.isEmpty(message) ? activity.getString(R.string.rest_error_generic) : message;
    }

    /**
     * The no-cars state of a car list: the server's message, a fixed title, and the body's "data"
     * object as ATypeData when it sends one (the extend-search offer).
     */
    public static PlpErrorMessage getErrorMessageForPlp(Activity activity, int code, ResponseBody body) {
        String message = getErrorMessageFromCode(activity, code, body);
        ATypeData data = null;
        // The body is parsed a second time, as a raw JsonObject; this works only because parse
        // peeks rather than consuming.
        JsonObject json = parse(body, JsonObject.class);
        if (json != null) {
            JsonElement dataElement = json.get("data");
            // A missing "data", a JSON null or an array leaves data null, so the result carries no
            // extend-search offer.
            if (dataElement != null && dataElement.isJsonObject()) {
                data = new Gson().fromJson(dataElement, ATypeData.class);
            }
        }
        // The title is always the fixed no-cars string, whatever the server sent.
        return new PlpErrorMessage(message, activity.getString(R.string.rest_error_no_cars_title), data);
    }

    /** Shows the message in the request-failure dialog; an empty message shows the generic one. */
    public static void showErrorDialog(Activity activity, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Null and "" both show the generic string.
        String text = TextUtils.isEmpty(message) ? activity.getString(R.string.rest_error_generic) : message;
        CommonDialog.With(activity).showRequestFailureDialog(text, null);
    }

    /** Parses a JSON body without consuming it; null for a missing, empty or non-JSON body. */
    private static <T> T parse(ResponseBody body, Class<T> type) {
        if (body == null) {
            return null;
        }
        try {
            // peek() reads through a buffered view of the source, leaving the body's bytes for
            // later readers. readUtf8 pulls the whole remaining body into memory.
            String text = body.source().peek().readUtf8();
            JsonElement element = JsonParser.parseString(text);
            // Only a JSON object is mapped; a top-level array, string or number gives null instead
            // of a Gson type error.
            if (!element.isJsonObject()) {
                return null;
            }
            return new Gson().fromJson(element, type);
        } catch (Exception e) {
            // Any read, syntax or mapping failure becomes null, so callers fall back to the
            // generic text.
            return null;
        }
    }
}
