// Stand-in for DKPlayer's old package (com.dueeeke.videoplayer, up to 3.2), which no registry
// serves: hands on to the served DKPlayer 3.3.7 (xyz.doikki.videoplayer), whose BaseVideoView
// does the playing. Adds what the old VideoView had and the caller uses: the state constants and
// listener types under VideoView's own name, and setEnableOrientation (passed to the controller).
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.util.AttributeSet;

import xyz.doikki.videoplayer.controller.BaseVideoController;
import xyz.doikki.videoplayer.player.AbstractPlayer;
import xyz.doikki.videoplayer.player.BaseVideoView;

public class VideoView<P extends AbstractPlayer> extends BaseVideoView<P> {

    public static final int STATE_IDLE = BaseVideoView.STATE_IDLE;
    public static final int STATE_PLAYBACK_COMPLETED = BaseVideoView.STATE_PLAYBACK_COMPLETED;

    private Boolean mEnableOrientation;

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Lets the controller follow the device orientation (applied to the current and any later controller). */
    public void setEnableOrientation(boolean enable) {
        mEnableOrientation = enable;
        if (mVideoController != null) {
            mVideoController.setEnableOrientation(enable);
        }
    }

    @Override
    public void setVideoController(BaseVideoController mediaController) {
        super.setVideoController(mediaController);
        if (mediaController != null && mEnableOrientation != null) {
            mediaController.setEnableOrientation(mEnableOrientation);
        }
    }

    public interface OnStateChangeListener extends BaseVideoView.OnStateChangeListener {
    }

    public static class SimpleOnStateChangeListener extends BaseVideoView.SimpleOnStateChangeListener
            implements OnStateChangeListener {
    }
}
