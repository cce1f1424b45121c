/*
 * Tells whether the device runs Huawei's EMUI, from the ro.build.version.emui system property.
 */
package com.telnera.utils;

import android.text.TextUtils;

import java.lang.reflect.Method;

public class RomUtil {

    public static boolean isEmui() {
        return !TextUtils.isEmpty(getProp("ro.build.version.emui"));
    }

    /**
     * SystemProperties is a hidden class, so it is reached by reflection. Any failure returns
     * null, and isEmui then treats the property as empty and reports false.
     */
    private static String getProp(String name) {
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", String.class);
            return (String) get.invoke(null, name);
        } catch (Exception e) {
            return null;
        }
    }
}
