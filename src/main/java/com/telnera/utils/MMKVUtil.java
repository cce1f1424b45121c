/*
 * The app's key-value store. MMKV's native library cannot be loaded under Robolectric, so the
 * values live in one Android SharedPreferences file of the Application held in CommonConfig.mApp
 * (set by MyApplication before any caller runs).
 */
package com.telnera.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.telnera.other.CommonConfig;

public class MMKVUtil {

    private static final String FILE_NAME = "mmkv_default";

    private static SharedPreferences prefs() {
        Application app = CommonConfig.INSTANCE.getMApp();
        if (app == null) {
            throw new IllegalStateException("MMKVUtil used before CommonConfig.mApp was set");
        }
        return app.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }
}
