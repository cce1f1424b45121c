package com.telnera.ui.video.controller;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.util.PlayerUtils;

/**
 * The standard controls (title, progress, play, lock, gestures) for a screen that only shows one
 * video full screen: leaving full screen, by its button or by back, closes the screen.
 */
public class FullVideoController extends StandardVideoController {

    public FullVideoController(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onPlayerStateChanged(int playerState) {
        super.onPlayerStateChanged(playerState);
        if (playerState == VideoView.PLAYER_NORMAL) {
            Activity activity = PlayerUtils.scanForActivity(getContext());
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
