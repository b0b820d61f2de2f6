/*
 * Gathers the device, version, number-format, message and link helpers that screens call, each
 * handing off to CommonData, CommonUtils, Firebase Messaging or the platform. The push token lives
 * in CommonData, where the value "0" marks that there is none. resetDevice writes that marker,
 * getPushToken turns it into an empty string, and registerDevice replaces it with a freshly
 * fetched token. Many methods are plain aliases and return identical values.
 */
package com.fenlavik.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.TextUtils;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.fenlavik.MyApplication;
import com.fenlavik.R;
import com.fenlavik.analytics.AnalyticsController;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.text.DecimalFormat;

/**
 * The older version's device and formatting helpers, on today's CommonUtils and CommonData: the
 * device id and push token the app stores, the app version it reports, its number formats and
 * its booking messages.
 */
public class DeviceUtils {

    /** The device type the backend knows this app by. */
    private static final String PLATFORM = "Android";
    /** The numeric device type code of an Android device. */
    private static final int DEVICE_TYPE_CODE = 1;

    /**
     * All four names point to one DecimalFormat object, so a pattern or rounding change made
     * through any name affects the others. DecimalFormat keeps mutable state, so this shared
     * instance is not meant for concurrent use. "0.##" keeps at most two decimals and drops
     * trailing zeros: 1250.50 prints as 1250.5 and 1250.0 as 1250.
     */
    public static final DecimalFormat priceFormat = new DecimalFormat("0.##");
    public static final DecimalFormat amountFormat = priceFormat;
    public static final DecimalFormat decimalFormat = priceFormat;
    public static final DecimalFormat DECIMAL_FORMAT = priceFormat;
    /**
     * At most one decimal place: 12.36 prints as 12.4 and 12.0 as 12.
     */
    public static final DecimalFormat kmFormat = new DecimalFormat("0.#");

    // Device

    public static String getDeviceId(Context context) {
        // Never returns null, so callers can put the id straight into a request; an unset id comes
        // back as an empty string.
        String id = CommonData.getDeviceId(context);
        return id != null ? id : "";
    }

    public static String getDeviceId() {
        return getDeviceId(MyApplication.instance);
    }

    public static String getDeviceCode(Context context) {
        return getDeviceId(context);
    }

    /** The stored push token, or "" when none has been received yet. */
    public static String getPushToken(Context context) {
        String token = CommonData.getDeviceToken(context);
        // The "0" check pairs with resetDevice: the marker written there reads back here as no
        // token.
        return token == null || "0".equals(token) ? "" : token;
    }

    /** Forgets the stored push token, so that registerDevice fetches it again. */
    public static void resetDevice() {
        CommonData.saveDeviceToken(MyApplication.instance, "0");
    }

    /** Fetches the push token and stores and reports it as the app does for a new token. */
    public static void registerDevice(final Context context) {
        try {
            // The fetch is asynchronous, so this method returns at once. The token is stored and
            // reported later, and only when the task succeeds with a non-null value; a failed
            // fetch leaves the stored value as it was.
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                @Override
                public void onComplete(Task<String> task) {
                    if (task.isSuccessful() && task.getResult() != null) {
                        CommonData.saveDeviceToken(context, task.getResult());
                        AnalyticsController.setPushToken(context, task.getResult());
                    }
                }
            });
        } catch (Exception e) {
            // Covers a failure to start the fetch at all, such as Firebase not being initialised;
            // the exception is logged and the stored token is unchanged.
            e.printStackTrace();
        }
    }

    public static String getPlatform() {
        return PLATFORM;
    }

    public static String getClientId() {
        return PLATFORM;
    }

    public static String getClientInfo() {
        return PLATFORM;
    }

    public static int getDeviceTypeCode(Context context) {
        // The context is not used; every caller gets the same code.
        return DEVICE_TYPE_CODE;
    }

    public static String getDeviceModel() {
        return CommonUtils.getDeviceName();
    }

    public static String getDeviceMakeModel() {
        return CommonUtils.getDeviceName();
    }

    public static String getDeviceName(Context context) {
        return CommonUtils.getDeviceName();
    }

    public static int getOsVersion() {
        return CommonUtils.getOSVersion();
    }

    public static int getOsVersionCode() {
        return CommonUtils.getOSVersion();
    }

    public static String getOsVersionName() {
        return Build.VERSION.RELEASE;
    }

    public static String getAppVersion(Context context) {
        return CommonUtils.getAppVersion(context);
    }

    public static String getAppVersionName(Context context) {
        return CommonUtils.getAppVersion(context);
    }

    public static int getAppVersionCode(Context context) {
        return CommonUtils.getAppVersionInt(context);
    }

    public static int getVersionCode(Context context) {
        return CommonUtils.getAppVersionInt(context);
    }

    public static String getVersionIdentifier() {
        return CommonUtils.getAppVersion(MyApplication.instance);
    }

    public static float dpToPx(float dp, Context context) {
        // Scales by the current screen density, so 8 dp gives 8 px at density 1.0 and 24 px at
        // density 3.0.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** Clears the signed-in customer's data after a sign-out. */
    public static void resetUserState(Context context) {
        // The context is not used; all the clearing is done by SessionManager.
        SessionManager.clearSession();
    }

    /** Puts the app back into its normal start mode. */
    public static void resetAppState(Context context) {
        com.fenlavik.utils.state.AppState.mode = 0;
    }

    // Text

    public static boolean isValidEmail(CharSequence email) {
        return !TextUtils.isEmpty(email) && CommonUtils.isValidEmail(email);
    }

    /** An amount the server sends as text, shown with at most two decimals. */
    public static String formatAmountText(String amount) {
        try {
            // The text is parsed as a double and reprinted through priceFormat after the currency
            // sign and a space, so "1250.50" shows as 1250.5. Text that is not a number, including
            // null, falls into the catch and is returned unchanged.
            return "\u20B9 " + priceFormat.format(Double.parseDouble(amount));
        } catch (Exception e) {
            return amount;
        }
    }

    /** A city name as the city maps key it: trimmed, first letter upper case. */
    public static String normalizeCityName(String city) {
        // Null gives an empty string, so this method never returns null.
        if (city == null) {
            return "";
        }
        return CommonUtils.capitalizeFirstLetter(city.trim());
    }

    /** "Booking <id> updated", the id highlighted, as today's booking screens show it. */
    public static Spannable getModificationMessage(Context context, String bookingId) {
        return CommonUtils.getBookingUpdatedText(context, bookingId);
    }

    public static Spannable getModifySuccessMessage(Context context, String bookingId) {
        return CommonUtils.getBookingUpdatedText(context, bookingId);
    }

    public static Spannable buildMessage(Context context, String bookingId) {
        return CommonUtils.getBookingUpdatedText(context, bookingId);
    }

    public static Spannable buildBookingMessage(Context context, String bookingId) {
        return CommonUtils.getBookingUpdatedText(context, bookingId);
    }

    /** "Booking <id> confirmed", the id highlighted. */
    public static Spannable getBookingConfirmedMessage(Context context, String bookingId) {
        String id = bookingId != null ? bookingId : "";
        Spannable text = new SpannableString("Booking " + id + " confirmed");
        // The span covers exactly the id. "Booking " is 8 characters, so for the id AB12 the
        // colour runs from index 8 to 12 and stops before " confirmed".
        text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.highlightText)),
                8, 8 + id.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    // Actions

    public static void openUrl(Activity activity, String url) {
        CommonUtils.OpenChromeCustomTab(activity, url);
    }

    public static void dial(Context context, String phoneNumber) {
        CommonUtils.openDialer(context, phoneNumber);
    }

    /** Opens a web address in a custom tab, anything else (an app link) with the system. */
    public static void openSwitchTarget(Activity activity, String target) {
        if (TextUtils.isEmpty(target)) {
            return;
        }
        if (target.startsWith("http://") || target.startsWith("https://")) {
            openUrl(activity, target);
            return;
        }
        try {
            // If no installed app handles the link, startActivity throws; the exception is logged
            // and the user stays on the current screen.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(target)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
