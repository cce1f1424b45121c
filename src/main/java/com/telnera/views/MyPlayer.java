/*
 * Video player built on StandardGSYVideoPlayer. It changes only the layout the base player
 * inflates.
 */
package com.telnera.views;

import android.content.Context;
import android.util.AttributeSet;

import com.telnera.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class MyPlayer extends StandardGSYVideoPlayer {

    public MyPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public MyPlayer(Context context) {
        super(context);
    }

    public MyPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The base player inflates this resource, so video_layout must provide the views the base
     * class expects.
     */
    @Override
    public int getLayoutId() {
        return R.layout.video_layout;
    }
}
