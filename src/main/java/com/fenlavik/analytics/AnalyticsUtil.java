/*
 * Converts analytics payloads between Android Bundle, JSONObject and HashMap forms, and turns
 * stored install-referrer text into bundle entries. addInstallReferrerBundle reads the referrer
 * through CommonData, and getInstallReferrerBundle parses it either as a query string or, via
 * fromJsonToBundle, as JSON. The resulting strings are then copied into the caller's payload. The
 * class keeps no state, and every method is static.
 */
package com.fenlavik.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.fenlavik.utils.CommonData;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsUtil {

    /**
     * Changes payload in place. The early return keeps null or empty referrers from reaching
     * getInstallReferrerBundle, which calls contains on the string outside its try. DEVICE_TYPE is
     * written after the copy loop, so a referrer key named "device_type" ends up as "android".
     */
    public static void addInstallReferrerBundle(Activity activity, Bundle payload) {
        String referrerString = CommonData.getInstallReferrerData(activity);
        if (referrerString == null || referrerString.isEmpty()) {
            return;
        }
        try {
            Bundle referralParams = getInstallReferrerBundle(activity);
            if (referralParams.size() > 0) {
                for (String key : referralParams.keySet()) {
                    String value = referralParams.getString(key);
                    payload.putString(key, value);
                }
            }
            payload.putString(AnalyticsPayloadConstant.DEVICE_TYPE, "android");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null, not an empty object, for a null or empty bundle, so callers must check. Each
     * key has its own try, so a value that JSONObject.put rejects, such as a NaN Double, is
     * skipped while the rest are kept.
     */
    public static JSONObject bundleToJSONObject(Bundle payload) {
        if (payload == null) {
            return null;
        }
        int len = payload.size();
        if (len <= 0) {
            return null;
        }
        JSONObject jsonPayload = new JSONObject();
        for (String key : payload.keySet()) {
            try {
                Object value = payload.get(key);
                jsonPayload.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonPayload;
    }

    /**
     * Never returns null: a null bundle gives an empty map, and each value is the same object the
     * bundle holds.
     */
    public static HashMap<String, Object> bundleToMap(Bundle payload) {
        HashMap<String, Object> map = new HashMap();
        if (payload != null) {
            Iterator keyIterator = payload.keySet().iterator();
            while (keyIterator.hasNext()) {
                String key = (String) keyIterator.next();
                map.put(key, payload.get(key));
            }
        }
        return map;
    }

    /**
     * Expects a non-null object, since keys() is called first. The type is chosen by how a value
     * reads as a number: {"a":"12"} becomes double 12.0 because optDouble parses numeric strings,
     * while {"a":"x"} stays a string. An empty array becomes an empty String[], and a non-empty
     * array is typed by its first element, so [1,"b"] gives doubles {1.0, NaN} and ["x",2] gives
     * strings {"x","2"}.
     */
    public static Bundle fromJsonToBundle(JSONObject json) {
        Bundle bundle = new Bundle();
        Iterator keys = json.keys();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            JSONArray array = json.optJSONArray(key);
            Double value = Double.valueOf(json.optDouble(key));
            String str = json.optString(key);
            if (!(array == null || array.length() > 0)) {
                bundle.putStringArray(key, new String[0]);
            } else if (array == null || Double.isNaN(array.optDouble(0))) {
                int i;
                String[] arry;
                if (array == null || array.optString(0) == null) {
                    if (!value.isNaN()) {
                        bundle.putDouble(key, value.doubleValue());
                    } else if (str != null) {
                        bundle.putString(key, str);
                    } else {
                        System.err.println("unable to transform json to bundle " + key);
                    }
                } else {
                    arry = new String[array.length()];
                    for (i = 0; i < array.length(); i++) {
                        arry[i] = array.optString(i);
                    }
                    bundle.putStringArray(key, arry);
                }
            } else {
                double[] darray = new double[array.length()];
                for (int j = 0; j < array.length(); j++) {
                    darray[j] = array.optDouble(j);
                }
                bundle.putDoubleArray(key, darray);
            }
        }
        return bundle;
    }

    // The referrer is either a "key=value&key=value" query string or a JSON object.
    public static Bundle getInstallReferrerBundle(Context context) {
        // The query-string path is taken only when the text contains "&", so a lone "k=v" falls to
        // JSON parsing, fails inside the try and yields an empty bundle. Each pair is split on
        // "=": "a=b&flag" gives a="b" and flag="", and for "a=b=c" only "b" is kept. Values are
        // not URL-decoded, and only the JSON path adds DEVICE_TYPE.
        String referrerString = CommonData.getInstallReferrerData(context);
        Bundle referralParams = new Bundle();
        Integer i;
        if (referrerString.contains("&")) {
            for (i = 0; i < referrerString.split("&").length; i = i + 1) {
                String[] pair = referrerString.split("&")[i].split("=");
                referralParams.putString(pair[0], pair.length > 1 ? pair[1] : "");
            }
            return referralParams;
        }
        try {
            if (!referrerString.isEmpty()) {
                JSONObject installReferrerData = new JSONObject(referrerString);
                Bundle bundleReferralParams = fromJsonToBundle(installReferrerData);
                if (bundleReferralParams.size() > 0) {
                    for (String key : bundleReferralParams.keySet()) {
                        // Values are read as text from the JSON object, so numbers and numeric
                        // strings keep their original form.
                        String value = installReferrerData.optString(key);
                        referralParams.putString(key, value);
                    }
                }
                referralParams.putString(AnalyticsPayloadConstant.DEVICE_TYPE, "android");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return referralParams;
    }

    /**
     * Builds JSON text by plain substitution, so "a=1&b=2" becomes {"a":"1","b":"2"}; quotes or
     * backslashes in the input are not escaped.
     */
    public static String paramJson(String referrerString) {
        return "{\"" + referrerString.replaceAll("=", "\":\"").replaceAll("&", "\",\"") + "\"}";
    }
}
