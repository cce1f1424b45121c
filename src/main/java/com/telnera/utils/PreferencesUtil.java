/*
 * Small SharedPreferences helper used by the older screens: every value is read and written
 * through the given Context in one preferences file.
 */
package com.telnera.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtil {

    /**
     * All methods share this one file, which is separate from MMKVUtil's "mmkv_default" file, so
     * values written through one helper are not seen by the other.
     */
    private static final String FILE_NAME = "preferences";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        // apply() writes to disk in the background, but a get right after it already sees the new
        // value in memory.
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        // defValue comes back only when the key is absent. A key stored with a different type
        // makes the typed getter throw ClassCastException.
        return prefs(context).getString(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }
}
