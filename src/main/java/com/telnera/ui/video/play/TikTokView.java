package com.telnera.ui.video.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telnera.R;
import com.telnera.other.CommonConfig;
import com.telnera.ui.mine.api.PersonalUserHomeMyselfApi;
import com.telnera.ui.video.api.VideoGetByIdApi;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * The overlay of one page of the video feed. Its children (cover iv_thumb, author, counters and
 * buttons) come from the item layout. As the control component of the playing video it hides the
 * cover once the video plays and shows it again when the player is reset; a tap on the overlay
 * itself pauses or resumes the video. The set* methods refresh the counters and icons from a
 * video's detail.
 */
public class TikTokView extends FrameLayout implements IControlComponent {

    private ControlWrapper mControlWrapper;

    public TikTokView(@NonNull Context context) {
        super(context);
        init();
    }

    public TikTokView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TikTokView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOnClickListener(v -> {
            if (mControlWrapper != null) {
                mControlWrapper.togglePlay();
            }
        });
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
        View thumb = findViewById(R.id.iv_thumb);
        if (thumb == null) {
            return;
        }
        if (playState == VideoView.STATE_IDLE) {
            thumb.setVisibility(VISIBLE);
        } else if (playState == VideoView.STATE_PLAYING) {
            thumb.setVisibility(GONE);
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void setProgress(int duration, int position) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }

    /**
     * Comment count.
     */
    public void setComment(VideoGetByIdApi.DataBean bean) {
        if (bean == null) {
            return;
        }
        setCount(R.id.tv_comment_num, bean.getCommentQuantity());
    }

    /**
     * Collect count and the star icon, yellow when this user has collected the video.
     */
    public void setCollect(VideoGetByIdApi.DataBean bean) {
        if (bean == null) {
            return;
        }
        setCount(R.id.tv_collect_num, bean.getStarQuantity());
        ImageView star = findViewById(R.id.iv_star);
        if (star != null) {
            star.setImageResource(Boolean.TRUE.equals(bean.getStar())
                    ? R.mipmap.icon_collect_yellow : R.mipmap.icon_collect_white);
        }
    }

    /**
     * Shows the follow button only for someone else's video whose author this user does not follow.
     */
    public void setFollow(VideoGetByIdApi.DataBean bean) {
        if (bean == null) {
            return;
        }
        View follow = findViewById(R.id.iv_attention);
        if (follow == null) {
            return;
        }
        PersonalUserHomeMyselfApi.DataBean me = CommonConfig.INSTANCE.getMyselfBean();
        boolean show = me != null
                && !java.util.Objects.equals(me.getUserId(), bean.getUserId())
                && !Boolean.TRUE.equals(bean.getUserStar());
        follow.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Like count and the heart icon, red when this user likes the video.
     */
    public void setLike(VideoGetByIdApi.DataBean bean) {
        if (bean == null) {
            return;
        }
        setCount(R.id.tv_upvote_num, bean.getLikeQuantity());
        ImageView like = findViewById(R.id.iv_like);
        if (like != null) {
            like.setImageResource(Boolean.TRUE.equals(bean.getLike())
                    ? R.mipmap.icon_love_red : R.mipmap.icon_love_white);
        }
    }

    private void setCount(int id, Integer count) {
        TextView view = findViewById(id);
        if (view != null) {
            view.setText(String.valueOf(count != null ? count : 0));
        }
    }
}
