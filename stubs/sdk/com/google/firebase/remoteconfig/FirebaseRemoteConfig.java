/*
 * Stand-in for Firebase Remote Config (com.google.firebase:firebase-config). The real SDK fetches
 * values from Google's servers, which no run or test here may reach. It keeps only the members the
 * app calls: it holds the in-app defaults read from the XML defaults resource (the same
 * <defaultsMap><entry><key/><value/></entry> format the real SDK reads) and answers from them; a
 * fetch finds no new values, so fetchAndActivate completes with false, as the real SDK does when
 * nothing new was activated.
 */
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class FirebaseRemoteConfig {

    private static final String TAG = "FirebaseRemoteConfig";
    /** The strings the real SDK reads as true; any other value reads as false. */
    private static final Pattern TRUE_REGEX = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);

    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    private FirebaseRemoteConfig() {
    }

    /**
     * Needs no initialised default FirebaseApp here, unlike the real one, which throws without it;
     * only setDefaultsAsync asks FirebaseApp for a context.
     */
    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /**
     * The settings only feed fetchAndActivate's log line here, while the real SDK applies the
     * timeout and interval to its fetches.
     */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        synchronized (this) {
            this.settings = settings;
        }
        return Tasks.forResult(null);
    }

    /** Replaces the defaults with the entries of the given XML resource. */
    public Task<Void> setDefaultsAsync(int resourceId) {
        Map<String, String> parsed = new HashMap<>();
        try (XmlResourceParser parser = applicationContext().getResources().getXml(resourceId)) {
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName())) {
                        if (key != null && value != null) {
                            parsed.put(key, value);
                        } else {
                            Log.w(TAG, "An entry in the defaults XML has no key or no value.");
                        }
                        key = null;
                        value = null;
                    }
                    tag = null;
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) {
                        key = parser.getText();
                    } else if ("value".equals(tag)) {
                        value = parser.getText();
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Encountered an error while parsing the defaults XML file.", e);
            return Tasks.forException(e);
        }
        synchronized (this) {
            defaults.clear();
            defaults.putAll(parsed);
        }
        Log.d(TAG, "Defaults set: " + parsed.keySet());
        return Tasks.forResult(null);
    }

    /** No server is reached, so nothing new is fetched or activated. */
    public Task<Boolean> fetchAndActivate() {
        Log.d(TAG, "Fetch found no new values (fetch timeout " + settings.fetchTimeoutInSeconds
                + " s, minimum fetch interval " + settings.minimumFetchIntervalInSeconds + " s).");
        return Tasks.forResult(false);
    }

    /** The default for the key, or "" when there is none. */
    public synchronized String getString(String key) {
        String value = defaults.get(key);
        return value != null ? value : "";
    }

    /** True when the default for the key is one of the real SDK's true strings; false otherwise. */
    public synchronized boolean getBoolean(String key) {
        String value = defaults.get(key);
        return value != null && TRUE_REGEX.matcher(value).matches();
    }

    /**
     * The real SDK gets the application from FirebaseApp, which its content provider initialises;
     * here the running application is asked for directly.
     */
    private static Context applicationContext() {
        return FirebaseApp.getInstance().getApplicationContext();
    }
}
