/*
 * Checks which map apps are installed (through the Application in CommonConfig.mApp) and
 * converts AMap (GCJ-02) coordinates to Baidu's BD-09.
 */
package com.telnera.utils;

import android.app.Application;
import android.content.pm.PackageManager;

import com.telnera.other.CommonConfig;

public class MapUtil {

    /**
     * These package-private names are shared with MapNavigationUtil, which checks them and targets
     * its intents at them.
     */
    static final String PACKAGE_GAODE = "com.autonavi.minimap";
    static final String PACKAGE_BAIDU = "com.baidu.BaiduMap";
    static final String PACKAGE_TENCENT = "com.tencent.map";

    public static boolean isGdMapInstalled() {
        return isInstalled(PACKAGE_GAODE);
    }

    public static boolean isBaiduMapInstalled() {
        return isInstalled(PACKAGE_BAIDU);
    }

    public static boolean isTencentMapInstalled() {
        return isInstalled(PACKAGE_TENCENT);
    }

    /**
     * Reports false when no Application is set yet, or when the package manager throws
     * NameNotFoundException for the package.
     */
    static boolean isInstalled(String packageName) {
        Application app = CommonConfig.INSTANCE.getMApp();
        if (app == null) {
            return false;
        }
        try {
            app.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** GCJ-02 to BD-09; returns {longitude, latitude}. */
    public static double[] gaoDeToBaidu(double lng, double lat) {
        // lng is treated as x and lat as y. The point is turned into a radius z and an angle
        // theta, each is nudged by a small sine or cosine term, and the result is turned back into
        // x, y with fixed offsets added. It is returned longitude first, which is why goBaiduMap
        // reads bd[1] as latitude.
        double piX = Math.PI * 3000.0 / 180.0;
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * piX);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * piX);
        return new double[]{z * Math.cos(theta) + 0.0065, z * Math.sin(theta) + 0.006};
    }
}
