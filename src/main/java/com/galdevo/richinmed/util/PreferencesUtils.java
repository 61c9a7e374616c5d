/*
 * Reads and writes the app's key–value settings in one private SharedPreferences file, which
 * getPreferences opens on every call, so all callers share that file's state. Each write goes
 * through apply, which updates the in-memory values at once and saves to disk later, so a read
 * made right after a write already sees the new value.
 */
package com.galdevo.richinmed.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored values, all in one preferences file.
 */
public class PreferencesUtils {

    private static final String PREFERENCES_NAME = "richinmed";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * "" for a missing key, never null.
     */
    public static String getString(Context context, String key) {
        return getPreferences(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getPreferences(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static boolean contains(Context context, String key) {
        return getPreferences(context).contains(key);
    }

    public static void remove(Context context, String key) {
        getPreferences(context).edit().remove(key).apply();
    }

    public static void clearAllValue(Context context) {
        // clear removes every key in the file, not just session keys, so contains then reports
        // false for all of them.
        getPreferences(context).edit().clear().apply();
    }
}
