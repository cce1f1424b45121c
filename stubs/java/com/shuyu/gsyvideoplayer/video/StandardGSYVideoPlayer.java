// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry serves: a FrameLayout
// that plays its URL through the served DKPlayer (xyz.doikki.videoplayer VideoView), shows the
// thumb view until playback starts, and reports prepared / left-full-screen to the callback set by
// GSYVideoOptionBuilder. A subclass's getLayoutId() layout is inflated over the video; a title
// text and a back button of the player's own sit on top.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;

import xyz.doikki.videoplayer.player.BaseVideoView;
import xyz.doikki.videoplayer.player.VideoView;

public class StandardGSYVideoPlayer extends FrameLayout {

    private static final String TAG = "GSYVideoPlayer";

    private VideoView mVideoView;
    private FrameLayout mThumbContainer;
    private TextView mTitleTextView;
    private ImageView mBackButton;

    private String mUrl;
    private String mTitle;
    private boolean mLooping;
    private GSYSampleCallBack mVideoAllCallBack;
    private LockClickListener mLockClickListener;

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /** The layout a subclass puts over the video; 0 for none. */
    public int getLayoutId() {
        return 0;
    }

    private void init(Context context) {
        mVideoView = new VideoView(context);
        addView(mVideoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mThumbContainer = new FrameLayout(context);
        addView(mThumbContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            try {
                LayoutInflater.from(context).inflate(layoutId, this, true);
            } catch (Resources.NotFoundException | InflateException e) {
                Log.e(TAG, "cannot inflate the player layout", e);
            }
        }
        mTitleTextView = new TextView(context);
        addView(mTitleTextView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        mBackButton = new ImageView(context);
        mBackButton.setImageResource(android.R.drawable.ic_menu_revert);
        addView(mBackButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));

        mVideoView.addOnStateChangeListener(new BaseVideoView.OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {
                if (playerState == BaseVideoView.PLAYER_NORMAL && mVideoAllCallBack != null) {
                    mVideoAllCallBack.onQuitFullscreen(mUrl, mTitle, StandardGSYVideoPlayer.this);
                }
            }

            @Override
            public void onPlayStateChanged(int playState) {
                if (playState == BaseVideoView.STATE_PREPARED && mVideoAllCallBack != null) {
                    mVideoAllCallBack.onPrepared(mUrl, mTitle, StandardGSYVideoPlayer.this);
                }
                if (playState == BaseVideoView.STATE_PLAYING) {
                    mThumbContainer.setVisibility(View.GONE);
                }
            }
        });
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    /** There is no small floating window; nothing to hide. */
    public void hideSmallVideo() {
    }

    /** The player that is playing now; there is no separate full-screen player, so this one. */
    public StandardGSYVideoPlayer getCurrentPlayer() {
        return this;
    }

    /** Sets the URL and title to play (cacheWithPlay: no cache here). */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mTitle = title;
        mTitleTextView.setText(title);
        return true;
    }

    /** The view shown until playback starts (a cover image). */
    public void setThumbImageView(View view) {
        mThumbContainer.removeAllViews();
        if (view != null) {
            mThumbContainer.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mThumbContainer.setVisibility(View.VISIBLE);
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
        mVideoView.setLooping(looping);
    }

    public void setVideoAllCallBack(GSYSampleCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    public void setLockClickListener(LockClickListener listener) {
        mLockClickListener = listener;
    }

    /** Starts preparing and playing the URL given to setUp. */
    public void startPlayLogic() {
        if (mUrl == null) {
            Log.e(TAG, "startPlayLogic without a url");
            return;
        }
        mVideoView.release();
        mVideoView.setUrl(mUrl);
        mVideoView.setLooping(mLooping);
        mVideoView.start();
    }

    public void onVideoPause() {
        mVideoView.pause();
    }

    /** Resumes after onVideoPause (seek: go back to the paused position, which DKPlayer keeps anyway). */
    public void onVideoResume(boolean seek) {
        mVideoView.resume();
    }

    public void release() {
        mVideoView.release();
    }
}
