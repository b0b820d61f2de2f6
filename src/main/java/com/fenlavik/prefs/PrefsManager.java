/*
 * Wraps the SharedPreferences that PreferenceManager hands out as its app file, with typed get and
 * put calls and Gson JSON for whole objects. getInstance builds a new wrapper on each call, and a
 * wrapper keeps no state beyond the preferences it holds. Every write uses apply, which changes
 * the in-memory values at once and writes to disk in the background.
 */
package com.fenlavik.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenlavik.preference.PreferenceManager;
import com.google.gson.Gson;

import java.util.Set;

/**
 * The older version's preference store: the app's own preference file (PreferenceManager's app
 * file), with objects kept as Gson JSON.
 */
public class PrefsManager {

    private final SharedPreferences preferences;

    private PrefsManager(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static PrefsManager getInstance(Context context) {
        return new PrefsManager(PreferenceManager.PreferenceInstance.getInstance(context).getAppSharedPreferenceInstance());
    }

    /**
     * Removes every key in the file, not only the keys listed in PreferenceKeys.
     */
    public void clear() {
        preferences.edit().clear().apply();
    }

    public boolean contains(String key) {
        return preferences.contains(key);
    }

    /**
     * A missing key gives null; otherwise Gson builds the type from the stored text, and text that
     * is not valid JSON for it makes Gson throw JsonSyntaxException.
     */
    public <T> T getObject(String key, Class<T> type) {
        String json = preferences.getString(key, null);
        return json == null ? null : new Gson().fromJson(json, type);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    /**
     * By the SharedPreferences contract the returned set must not be changed; store a new set with
     * putStringSet instead.
     */
    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        return preferences.getStringSet(key, defaultValue);
    }

    public void putStringSet(String key, Set<String> value) {
        preferences.edit().putStringSet(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /** Stores an object as Gson JSON; a null object removes the key. */
    public void saveObject(String key, Object value) {
        if (value == null) {
            remove(key);
        } else {
            preferences.edit().putString(key, new Gson().toJson(value)).apply();
        }
    }

    /**
     * Another name for saveObject, so a null value removes the key here too.
     */
    public void putObject(String key, Object value) {
        saveObject(key, value);
    }

    /** A string is stored as it is, any other object as Gson JSON. */
    public void save(String key, Object value) {
        if (value instanceof String) {
            putString(key, (String) value);
        } else {
            saveObject(key, value);
        }
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
