/*
 * The app's version code and name, as the installed package (its manifest) declares them. They
 * are read once, from the Application in CommonConfig.mApp that MyApplication sets at start.
 * Callers read them as fields (AppConfig.versionCode) or through the getters.
 */
package com.telnera.other;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class AppConfig {

    public static final int versionCode;
    public static final String versionName;

    static {
        Application app = CommonConfig.INSTANCE.getMApp();
        PackageInfo info = null;
        try {
            info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionCode = info == null ? 0 : info.versionCode;
        versionName = info == null ? "" : info.versionName;
    }

    private AppConfig() {
    }

    public static int getVersionCode() {
        return versionCode;
    }

    public static String getVersionName() {
        return versionName;
    }
}
