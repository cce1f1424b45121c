/*
 * Applies the app's own font scale to an activity: to its base context when it is attached, to
 * its Resources whenever they are read, and by recreating it when the scale changes.
 */
package com.telnera.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

public class DisplayUtil {

    public static Context attachBaseContext(Context context, float fontScale) {
        Configuration config = new Configuration(context.getResources().getConfiguration());
        if (config.fontScale == fontScale) {
            return context;
        }
        config.fontScale = fontScale;
        return context.createConfigurationContext(config);
    }

    @SuppressWarnings("deprecation")
    public static Resources getResources(Context context, Resources resources, float fontScale) {
        Configuration config = resources.getConfiguration();
        if (config.fontScale != fontScale) {
            config.fontScale = fontScale;
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
        return resources;
    }

    public static void recreate(Activity activity) {
        activity.recreate();
    }
}
