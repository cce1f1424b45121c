// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry serves: ties the
// activity's orientation to the player. Automatic rotation is not followed (no sensor listener);
// backToProtVideo turns a landscape activity back to portrait.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class OrientationUtils {

    private Activity activity;
    private final StandardGSYVideoPlayer player;
    private boolean enable = true;

    public OrientationUtils(Activity activity, StandardGSYVideoPlayer player) {
        this.activity = activity;
        this.player = player;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isEnable() {
        return enable;
    }

    /** Back to portrait; returns the delay in ms the caller should wait (none here). */
    public int backToProtVideo() {
        if (activity != null && activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        return 0;
    }

    /** Drops the activity so it is not held after the screen closes. */
    public void releaseListener() {
        activity = null;
    }
}
