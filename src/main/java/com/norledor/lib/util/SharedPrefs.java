/*
 * Wraps the app's default shared preferences in one process-wide instance that must be created by
 * init before any getInstance call. Each getter falls back to a fixed default (false, 0, 0 or
 * null) unless a default is passed. Each putter writes one key through its own editor.
 */
package com.norledor.lib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** The app's default preferences; set up once by the Application ({@link #init}). */
public class SharedPrefs {
    private static SharedPrefs instance;
    private final SharedPreferences prefs;

    /**
     * Takes the application context, so the instance kept in the static field holds no reference
     * to a shorter-lived activity.
     */
    private SharedPrefs(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    /**
     * Each call builds a new wrapper and replaces the old one. The old and new wrappers still read
     * the same default preferences.
     */
    public static void init(Context context) {
        instance = new SharedPrefs(context);
    }

    public static SharedPrefs getInstance() {
        if (instance == null) throw new IllegalStateException("SharedPrefs.init was not called");
        return instance;
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public long getLong(String key) {
        return getLong(key, 0);
    }

    /**
     * The default is returned only when the key is absent. A key stored with another type makes
     * SharedPreferences throw a ClassCastException instead.
     */
    public long getLong(String key, long def) {
        return prefs.getLong(key, def);
    }

    public String getString(String key) {
        return getString(key, null);
    }

    /**
     * With the one-argument overload, an absent key gives null, so callers must check for null.
     */
    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    /**
     * apply updates the in-memory values at once, so a getter called right after sees the value.
     * The write to disk happens later in the background, and no error is reported.
     */
    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
