/*
 * Shows a list of videos as full-page items in a RecyclerView and wires every action on each page.
 * onBindViewHolder passes each position to onBindInit, which fills the item from its RecordsBean,
 * queues a preload of the video, and attaches listeners. Those listeners send EasyHttp requests,
 * open DialogX dialogs, start activities or post EventBus events. Every request casts mContext to
 * both LifecycleOwner and OnHttpListener, so the context must implement both. Like and star
 * results change the shared bean list in place. onViewDetachedFromWindow uses the video URL
 * recorded by a bind to cancel that item's preload.
 */
package com.telnera.ui.mine;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import cn.wht.moretextview.MoreTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.telnera.R;
import com.telnera.common.BaseEvent;
import com.telnera.http.HttpData;
import com.telnera.other.CommonConfig;
import com.telnera.ui.mine.activity.UserInfoActivity;
import com.telnera.ui.mine.api.UserApi;
import com.telnera.ui.mine.api.VideoGetMyListApi;
import com.telnera.ui.old.activity.MissionListActivity;
import com.telnera.ui.old.activity.SelectServiceActivity;
import com.telnera.ui.video.VideoUpdateBean;
import com.telnera.ui.video.activity.CompanyListActivity;
import com.telnera.ui.video.activity.FullVideoActivity;
import com.telnera.ui.video.api.PersonalUserStarApi;
import com.telnera.ui.video.api.VideoDelApi;
import com.telnera.ui.video.api.VideoLikeApi;
import com.telnera.ui.video.api.VideoShareApi;
import com.telnera.ui.video.api.VideoStarApi;
import com.telnera.ui.video.play.PreloadManager;
import com.telnera.ui.video.play.TikTokView;
import com.telnera.utils.MMKVUtil;
import com.telnera.utils.WxShareAndLoginUtils;
import com.telnera.utils.glide.GlideApp;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnDownloadListener;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.model.FileContentResolver;
import com.hjq.http.model.HttpMethod;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;
import com.hjq.toast.ToastUtils;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MineVideoListAdapter extends RecyclerView.Adapter<MineVideoListAdapter.ViewHolder> {

    /**
     * Used for Glide, resources, starting activities and as the owner and listener of every HTTP
     * request, through casts to LifecycleOwner and OnHttpListener; a context that lacks either
     * type throws ClassCastException on the first request.
     */
    private Context mContext;
    /**
     * Holds the caller's list reference as given; the like and star handlers write new flags and
     * counts straight into its elements, so the caller sees those changes.
     */
    private List<VideoGetMyListApi.DataBean.RecordsBean> mVideoBeans;
    /**
     * When this equals 1 the delete button is shown on every item; any other value hides it.
     */
    private int type;
    /**
     * Passed unchanged inside the VideoUpdateBean that the comment button posts, so the receiver
     * can tell which list the event came from.
     */
    private String mParam;
    /**
     * Start-position gate for onBindViewHolder: while nonzero, only the item at this position is
     * bound, and it then resets to 0.
     */
    private int mIndex = 0;
    /**
     * Share title prefix, set by the share dialog from the author's role; roles other than 2, 3
     * and 5 leave it empty.
     */
    private String shareTitleTxt = "";
    private Boolean isDown = false;
    /**
     * Set every time the share dialog binds and read by the download button's click, so it always
     * reflects the dialog currently shown.
     */
    boolean isDownload = false;
    /**
     * Both are captured from the progress dialog's onBind and then used by the download listener,
     * which shows progress and dismisses the dialog when the download ends.
     */
    private ProgressBar mProgressBar;
    private CustomDialog pDialog;


    /**
     * index is an Integer unboxed into the int field, so it must not be null; 0 means every
     * position is bound normally.
     */
    public MineVideoListAdapter(Context contextVideo, List<VideoGetMyListApi.DataBean.RecordsBean> videoBeans, String param, int type, Integer index) {
        mContext = contextVideo;
        mParam = param;
        mVideoBeans = videoBeans;
        this.type = type;
        mIndex = index;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView adds the item view itself; the
        // parent is still passed so the layout's own params apply.
        return new ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_list, parent, false)
        );
    }

    /**
     * Fills one recycled holder from the bean at position and replaces all its listeners. Every
     * visible state is set in both branches so that values from an earlier item don't remain. The
     * listeners capture both data and position from this bind.
     */
    public void onBindInit(@NonNull ViewHolder holder, int position) {
        Context context = holder.itemView.getContext();

        VideoGetMyListApi.DataBean.RecordsBean data = mVideoBeans.get(position);
        //此处进行预加载
        PreloadManager.getInstance(context).addPreloadTask(data.getVideoUrl(), position);
        holder.mVideoUrl = data.getVideoUrl();
        // The avatar is centre-cropped first and then rounded with a radius taken from the dp_50
        // dimension, in that order.
        GlideApp.with(mContext).load(data.getHeadUrl()).transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int) mContext.getResources().getDimension(com.lib.base.R.dimen.dp_50)))).into(holder.ivHead);
        holder.tvUsername.setText("@" + data.getUserName());
        // The title row is shown only for a non-null, non-empty title; MoreTextView's setText also
        // takes the position.
        if (data.getVideoTitle() != null && !data.getVideoTitle().equals("")) {
            holder.tvContentNew.setText(data.getVideoTitle(), position);
            holder.tvContentNew.setVisibility(View.VISIBLE);
        } else {
            holder.tvContentNew.setVisibility(View.GONE);
        }

        // The three counters are shown as plain numbers with toString, so each count must be
        // non-null.
        holder.tvUpvoteNum.setText(data.getLikeQuantity().toString());
        holder.tvCommentNum.setText(data.getCommentQuantity().toString());
        holder.tvCollectNum.setText(data.getStarQuantity().toString());

        // The creation time is zero-padded to 10 digits and parsed back, which gives the same
        // number, for example 42 becomes "0000000042" and then 42 again; Date reads it as
        // milliseconds.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        String d = String.format("%010d", data.getCreateTime());
        Long L = Long.valueOf(d);
        String date = simpleDateFormat.format(new Date(L));
        // videoSize has the form "width*height", and the asterisk is escaped because split takes a
        // regex. For example, "1920*1080" gives width 1920 and height 1080. When it is null, the
        // thumbnail's size and visibility stay as they were and the full-screen button is hidden.
        if (data.getVideoSize() != null) {
            String[] split = data.getVideoSize().split("\\*");
            holder.mThumb.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = holder.mThumb.getLayoutParams();
            // Landscape only when width is strictly greater than height, for example 1920 > 1080.
            // Then the thumbnail wraps its height and the full-screen button is shown. Square or
            // portrait videos fill the page and hide the button.
            if (Integer.valueOf(split[0]) > Integer.valueOf(split[1])) {    //横
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                holder.tvFull.setVisibility(View.VISIBLE);
            } else {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                holder.tvFull.setVisibility(View.GONE);
            }
            holder.mThumb.setLayoutParams(params);

            // Glide decodes the cover at exactly the size given in videoSize and shows black while
            // it loads.
            Glide.with(context).load(data.getVideoImg()).override(Integer.valueOf(split[0]), Integer.valueOf(split[1])).placeholder(android.R.color.black).into(holder.mThumb);

        } else {
            Glide.with(context).load(data.getVideoImg()).placeholder(android.R.color.black).into(holder.mThumb);
            holder.tvFull.setVisibility(View.GONE);
        }

        /**
         * 全屏播放
         */
        holder.tvFull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens full-screen playback with the URL, cover and title from the bean captured
                // at bind time.
                FullVideoActivity.Companion.start(mContext, data.getVideoUrl(), data.getVideoImg(), data.getVideoTitle());
            }
        });
        // A positive share count replaces the label; a null or zero count shows the fixed share
        // text.
        if ((data.getShareQuantity() != null) && (data.getShareQuantity() > 0)) {
            holder.tvShare.setText(data.getShareQuantity() + "");
        } else {
            holder.tvShare.setText("分享");
        }

        // The address row is hidden for a null or empty place, and the text is cleared to the
        // empty string so a recycled holder shows no stale place.
        String address = "";
        if ((data.getVideoPlace() != null) && (!(data.getVideoPlace().equals("")))) {
            address = data.getVideoPlace();
            holder.llAddress.setVisibility(View.VISIBLE);
        } else {
            holder.llAddress.setVisibility(View.GONE);
        }

        holder.tvAddress.setText(address);
        /**
         * 标签
         */
        if (!data.getLabels().equals("")) {
            holder.llSkill.setVisibility(View.VISIBLE);
            // Tags from the previous item bound to this holder are removed before the new ones are
            // added.
            holder.llSkill.removeAllViews();

            int width = 0;
            ViewGroup.LayoutParams layoutParams = holder.llSkill.getLayoutParams();

            String[] s = data.getLabels().split(",");
            int len = 0;
            // How many tags are shown: more than four labels shows four plus the more indicator.
            // Exactly three or four shows all of them unless the first three labels total more
            // than 13 characters, in which case only three are shown. Fewer than three shows all.
            // Example: "abcdef,ghijk,lmn,op" gives 6+5+3=14 > 13, so three tags are shown and no
            // indicator.
            if (s.length > 4) {
                holder.tvMore.setVisibility(View.VISIBLE);
                len = 4;
            } else if (s.length >= 3) {
                int ll = 0;
                for (int j = 0; j < 3; j++) {
                    ll += s[j].length();
                }
                if (ll > 13) {
                    len = 3;
                } else {
                    len = s.length;
                }
                holder.tvMore.setVisibility(View.GONE);
            } else {
                len = s.length;
                holder.tvMore.setVisibility(View.GONE);
            }

            // One inflated tag view per shown label, in label order, each added to the cleared
            // row.
            for (int i = 0; i < len; i++) {
                View itemView = LayoutInflater.from(context).inflate(R.layout.video_skill_item, null, false);
                TextView tag = itemView.findViewById(R.id.skill_name);
                tag.setText(s[i]);
                holder.llSkill.addView(itemView);
                width += itemView.getLayoutParams().width;
            }
            // The row's width is set to the sum of the tag widths built up in the loop.
            layoutParams.width = width;
            holder.llSkill.setLayoutParams(layoutParams);
        } else {
            holder.llSkill.setVisibility(View.GONE);
        }

        // The delete button's visibility depends only on the adapter-wide type, not on who owns
        // the video.
        if (type == 1) {
            holder.viewDelete.setVisibility(View.VISIBLE);
        } else {
            holder.viewDelete.setVisibility(View.GONE);
        }

        holder.viewDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delete asks for confirmation in a centred dialog first; only the confirm button
                // sends VideoDelApi with this video's id.
                CustomDialog.show(new OnBindView<CustomDialog>(R.layout.layout_affirm_dialog) {
                    @Override
                    public void onBind(CustomDialog dialog, View v) {
                        TextView tvTitle = v.findViewById(R.id.tv_title);
                        TextView tvContent = v.findViewById(R.id.tv_content);
                        TextView btnCancel = v.findViewById(R.id.btn_cancel);
                        TextView btnAffirm = v.findViewById(R.id.btn_affirm);

                        tvTitle.setText("删除视频");
                        tvContent.setText("是否删除该当前视频");

                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        btnAffirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The request is started and the dialog is dismissed at once,
                                // before the result arrives. On success the recommended list is
                                // flagged for refresh and "video_update" is posted; this adapter
                                // does not remove the bean from mVideoBeans itself.
                                EasyHttp.get((LifecycleOwner) mContext)
                                        .api(new VideoDelApi().setVideoId(data.getId()))
                                        .request(new HttpCallback<HttpData<VideoDelApi.DataBean>>((OnHttpListener<HttpData<VideoDelApi.DataBean>>) mContext) {
                                            @Override
                                            public void onSucceed(HttpData<VideoDelApi.DataBean> result) {

                                                CommonConfig.INSTANCE.setRefreshRecommendVideo(true);
                                                EventBus.getDefault().post(new BaseEvent("video_update", null));

                                            }
                                        });


                                dialog.dismiss();
                            }
                        });
                    }
                }).setAlign(CustomDialog.ALIGN.CENTER).setMaskColor(ContextCompat.getColor(mContext, R.color.black30));
            }
        });

        // A null like flag is shown the same as false: a white heart; only true shows red.
        if (data.getLike() == null) {
            holder.ivLike.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_love_white));
        } else if (!data.getLike()) {
            holder.ivLike.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_love_white));
        } else {
            holder.ivLike.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_love_red));
        }

        // Same rule as the like icon: a null or false star flag shows the white icon and only true
        // shows yellow.
        if (data.getStar() == null) {
            holder.ivStar.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_collect_white));
        } else if (data.getStar() != null && !data.getStar()) {
            holder.ivStar.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_collect_white));
        } else {
            holder.ivStar.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_collect_yellow));
        }

        // The follow button is hidden on the user's own videos, found by comparing the stored
        // user_id with the author's id as strings. It is also hidden when the author is already
        // followed. getUserId must be non-null here.
        if (MMKVUtil.getString("user_id", "").equals(data.getUserId().toString())) {
            holder.ivAttention.setVisibility(View.GONE);
        } else {
            if (data.getUserStar() != null && data.getUserStar()) {
                holder.ivAttention.setVisibility(View.GONE);
            } else {
                holder.ivAttention.setVisibility(View.VISIBLE);
            }
        }

        // Roles 2, 3 and 5 each show one coloured badge and hide the other two. Any other role
        // hides all three badges.
        if (holder.mBadgeAnimator != null) {
            holder.mBadgeAnimator.end();
            holder.mBadgeAnimator = null;
        }
        switch (data.getUserRole()) {
            case 2:
                holder.llRed.setVisibility(View.VISIBLE);
                holder.llGreen.setVisibility(View.GONE);
                holder.llBlue.setVisibility(View.GONE);
                // The badge icon fades from 1 to 0 and back to 1 over 1500 ms after an 800 ms
                // delay, then restarts 1000 more times. A new animator is created and started on
                // every bind, after the holder's previous one is ended.
                ObjectAnimator hyj = ObjectAnimator.ofFloat(holder.ivRedIcon, "alpha", 1f, 0f, 1f);
                hyj.setDuration(1500);
                hyj.setStartDelay(800);
                hyj.setRepeatCount(1000);
                hyj.setRepeatMode(ValueAnimator.RESTART);
                hyj.start();
                holder.mBadgeAnimator = hyj;
                break;
            case 3:
                holder.llBlue.setVisibility(View.VISIBLE);
                holder.llRed.setVisibility(View.GONE);
                holder.llGreen.setVisibility(View.GONE);
                ObjectAnimator qzfw = ObjectAnimator.ofFloat(holder.ivBlueIcon, "alpha", 1f, 0f, 1f);
                qzfw.setDuration(1500);
                qzfw.setStartDelay(800);
                qzfw.setRepeatCount(1000);
                qzfw.setRepeatMode(ValueAnimator.RESTART);
                qzfw.start();
                holder.mBadgeAnimator = qzfw;
                break;
            case 5:
                holder.llGreen.setVisibility(View.VISIBLE);
                holder.llRed.setVisibility(View.GONE);
                holder.llBlue.setVisibility(View.GONE);
                ObjectAnimator xmfw = ObjectAnimator.ofFloat(holder.ivGreenIcon, "alpha", 1f, 0f, 1f);
                xmfw.setDuration(1500);
                xmfw.setStartDelay(800);
                xmfw.setRepeatCount(1000);
                xmfw.setRepeatMode(ValueAnimator.RESTART);
                xmfw.start();
                holder.mBadgeAnimator = xmfw;
                break;
            default:
                holder.llRed.setVisibility(View.GONE);
                holder.llGreen.setVisibility(View.GONE);
                holder.llBlue.setVisibility(View.GONE);
                break;
        }

        /**
         * 红色我的服务
         */
        holder.llRed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every badge, avatar and action click checks the stored login flag first; when
                // logged out it only posts HOME_SHOW_LOGIN.
                if (isLogin()) {
                    SelectServiceActivity.Companion.start(mContext, "0");
                } else {
                    EventBus.getDefault().post(new BaseEvent("HOME_SHOW_LOGIN", null));
                }
            }
        });

        /**
         * 绿色项目服务
         */
        holder.llGreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isLogin()) {
                    MissionListActivity.Companion.start(mContext);
                } else {
                    EventBus.getDefault().post(new BaseEvent("HOME_SHOW_LOGIN", null));
                }


            }
        });
        /**
         * 蓝色企业服务
         */
        holder.llBlue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isLogin()) {
                    CompanyListActivity.Companion.start(mContext);

                } else {
                    EventBus.getDefault().post(new BaseEvent("HOME_SHOW_LOGIN", null));
                }


            }
        });

        holder.ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLogin()) {
                    // Compares the logged-in user's id from CommonConfig with the author's id as
                    // strings. For their own video the app posts HOME_TO_MINE; for anyone else's
                    // it opens UserInfoActivity with mode "2".
                    if (CommonConfig.INSTANCE.getMyselfBean().getUserId().toString().equals(data.getUserId().toString())) {

                        EventBus.getDefault().post(new BaseEvent("HOME_TO_MINE", null));
                    } else {
                        UserInfoActivity.Companion.start(mContext, data.getUserId().toString(), "2");

                    }


                } else {
                    EventBus.getDefault().post(new BaseEvent("HOME_SHOW_LOGIN", null));
                }

            }
        });

        holder.ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLogin()) {
                    // The server call toggles the like. The local flag and count are flipped only
                    // in onSucceed, so a failed request leaves the icon and number unchanged.
                    EasyHttp.get((LifecycleOwner) mContext)
                            .api(new VideoLikeApi().setVideoId(data.getId()))
                            .request(new HttpCallback<HttpData<VideoLikeApi.DataBean>>((OnHttpListener<HttpData<VideoLikeApi.DataBean>>) mContext) {
                                @Override
                                public void onSucceed(HttpData<VideoLikeApi.DataBean> result) {
                                    // Reads and writes the flag on data, the bean captured at bind.
                                    // Null counts as not liked.
                                    Boolean like = false;
                                    if (data.getLike() != null) {
                                        like = data.getLike();
                                    }
                                    if (!like) {
                                        data.setLike(true);
                                    } else {
                                        data.setLike(false);

                                    }
                                    // Worked case: not liked with a count of 7 becomes liked with
                                    // 8 and a red heart; liked with 8 goes back to 7 and a white
                                    // heart. The holder is repainted only while it still shows
                                    // data.
                                    int current = holder.getAdapterPosition();
                                    boolean shown = current != RecyclerView.NO_POSITION && current < mVideoBeans.size() && mVideoBeans.get(current) == data;
                                    if (!data.getLike()) {
                                        if (shown) {
                                            holder.ivLike.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_love_white));
                                        }

                                        data.setLikeQuantity(data.getLikeQuantity() - 1);

                                    } else {
                                        if (shown) {
                                            holder.ivLike.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_love_red));
                                        }

                                        data.setLikeQuantity(data.getLikeQuantity() + 1);

                                    }
                                    if (shown) {
                                        holder.tvUpvoteNum.setText(data.getLikeQuantity().toString());
                                    }

                                    // Marks video info as edited in CommonConfig after a like
                                    // change.
                                    CommonConfig.INSTANCE.setIsEditVideoInfo(true);

                                }
                            });
                } else {
                    EventBus.getDefault().post(new BaseEvent("HOME_SHOW_LOGIN", null));
                }

            }
        });

        holder.ivStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLogin()) {
                    // Same toggle pattern as the like button, applied to the star flag and star
                    // count: the local state changes only after the server succeeds.
                    EasyHttp.get((LifecycleOwner) mContext)
                            .api(new VideoStarApi().setVideoId(data.getId()))
                            .request(new HttpCallback<HttpData<VideoStarApi.DataBean>>((OnHttpListener<HttpData<VideoStarApi.DataBean>>) mContext) {
                                @Override
                                public void onSucceed(HttpData<VideoStarApi.DataBean> result) {
                                    // A null star flag is taken as not starred, so the first
                                    // successful tap sets it to true and adds one to the count.
                                    Boolean star = false;
                                    if (data.getStar() != null) {
                                        star = data.getStar();
                                    }
                                    if (!star) {
                                        data.setStar(true);
                                    } else {
                                        data.setStar(false);

                                    }
                                    int current = holder.getAdapterPosition();
                                    boolean shown = current != RecyclerView.NO_POSITION && current < mVideoBeans.size() && mVideoBeans.get(current) == data;
                                    if (!data.getStar()) {
                                        if (shown) {
                                            holder.ivStar.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_collect_white));
                                        }

                                        data.setStarQuantity(data.getStarQuantity() - 1);

                                    } else {
                                        if (shown) {
                                            holder.ivStar.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_collect_yellow));
                                        }

                                        data.setStarQuantity(data.getStarQuantity() + 1);

                                    }
                                    if (shown) {
                                        holder.tvCollectNum.setText(data.getStarQuantity().toString());
                                    }

                                    CommonConfig.INSTANCE.setIsEditVideoInfo(true);
                                }
                            });
                } else {
                    EventBus.getDefault().post(new BaseEvent("HOME_SHOW_LOGIN", null));
                }

            }
        });

        holder.viewShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLogin()) {
                    // Sharing first loads the author's user record to get meCode for the share
                    // link; the bottom share dialog opens only when the response has data.
                    EasyHttp.get((LifecycleOwner) mContext)
                            .api(new UserApi().setId(data.getUserId()))
                            .request(new HttpCallback<HttpData<UserApi.DataBean>>((OnHttpListener<HttpData<UserApi.DataBean>>) mContext) {
                                @Override
                                public void onSucceed(HttpData<UserApi.DataBean> result) {
                                    if (result.getData() != null) {


                                        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.video_share_dialog) {
                                            @Override
                                            public void onBind(CustomDialog dialog, View v) {

                                                // The title prefix is chosen by the author's role
                                                // each time the dialog binds and is written to the
                                                // shared shareTitleTxt field.
                                                switch (data.getUserRole()) {
                                                    case 2:
                                                        shareTitleTxt = "“这个师傅工艺不错";
                                                        break;
                                                    case 3:
                                                        shareTitleTxt = "“这家企业服务不错，快来看看";
                                                        break;
                                                    case 5:
                                                        shareTitleTxt = "“快来看看这家建材店铺的宝贝";
                                                        break;
                                                    default:
                                                        shareTitleTxt = "";
                                                        break;
                                                }

                                                ImageView ivDownload = v.findViewById(R.id.iv_download);
                                                LinearLayout llWx = v.findViewById(R.id.item_wx);
                                                LinearLayout llPyq = v.findViewById(R.id.item_pyq);
                                                LinearLayout llXz = v.findViewById(R.id.item_xz);

                                                // The download item is always visible, but it is
                                                // active only when the video's download switch is
                                                // true or the video belongs to the logged-in user;
                                                // otherwise it shows a grey icon and a toast on tap.
                                                llXz.setVisibility(View.VISIBLE);
                                                if (data.getDownloadSwitch() != null && data.getDownloadSwitch()) {
                                                    isDownload = true;
                                                    ivDownload.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_download));
                                                } else if (MMKVUtil.getString("user_id", "").equals(data.getUserId().toString())) {
                                                    isDownload = true;
                                                    ivDownload.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_download));
                                                } else {
                                                    isDownload = false;

                                                    ivDownload.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_download_gray));
                                                }

                                                llXz.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        if (isDownload) {
                                                            // The progress dialog's onBind stores the dialog and
                                                            // its bar in fields. The download callbacks below
                                                            // read those fields, so they depend on that bind
                                                            // having run first.
                                                            CustomDialog.show(new OnBindView<CustomDialog>(R.layout.alert_dialog_download_progress) {
                                                                @Override
                                                                public void onBind(CustomDialog dialog, View v) {
                                                                    pDialog = dialog;
                                                                    mProgressBar = v.findViewById(R.id.d_progress_bar);
                                                                }
                                                            }).setAlign(CustomDialog.ALIGN.CENTER).setMaskColor(ContextCompat.getColor(mContext, R.color.black30));

                                                            // 保存文件到系统相册
                                                            String fileName = "VID_" + System.currentTimeMillis() + ".mp4";
                                                            // Creates a MediaStore video entry named with the
                                                            // current millis. From Android Q it is placed by
                                                            // RELATIVE_PATH under DCIM/Camera; older versions
                                                            // get an absolute DATA path instead. The returned
                                                            // Uri is wrapped in a FileContentResolver so
                                                            // EasyHttp writes into it.
                                                            ContentValues values = new ContentValues();
                                                            values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                                                            values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
                                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                                                values.put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/Camera");
                                                            } else {
                                                                values.put(MediaStore.MediaColumns.DATA, "/sdcard/DCIM/Camera/" + fileName);
                                                            }
                                                            Uri uri = mContext.getContentResolver()
                                                                    .insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                                                            File temp = new FileContentResolver(mContext.getContentResolver(), uri, fileName);
                                                            // The download URL keeps everything before the first
                                                            // ".mp4" and appends ".mp4" again, so a trailing
                                                            // query is dropped, for example "a.mp4?t=1" becomes
                                                            // "a.mp4". A URL without ".mp4" just gets the suffix
                                                            // added.
                                                            EasyHttp.download((LifecycleOwner) mContext)
                                                                    .method(HttpMethod.GET)
                                                                    .file(temp)
                                                                    .url(data.getVideoUrl().split("\\.mp4")[0] + ".mp4")
                                                                    .listener(new OnDownloadListener() {
                                                                        @Override
                                                                        public void onStart(File file) {
                                                                            mProgressBar.setVisibility(View.VISIBLE);
                                                                        }

                                                                        /**
                                                                         * 下载进度发生改变
                                                                         */
                                                                        @Override
                                                                        public void onProgress(File file, int progress) {
                                                                            // Each progress value from EasyHttp is passed
                                                                            // straight to the bar.
                                                                            mProgressBar.setProgress(progress);
                                                                        }

                                                                        /**
                                                                         * 下载成功
                                                                         */
                                                                        @Override
                                                                        public void onComplete(File file) {
                                                                            // On success the bar is hidden, a saved-to-gallery
                                                                            // toast is shown and the progress dialog is closed.
                                                                            mProgressBar.setVisibility(View.GONE);
                                                                            ToastUtils.show("保存视频到相册");
                                                                            pDialog.dismiss();
                                                                        }

                                                                        /**
                                                                         * 下载失败
                                                                         */
                                                                        @Override
                                                                        public void onError(File file, Exception e) {
                                                                            // On failure the exception message is shown in a
                                                                            // toast and the progress dialog is closed.
                                                                            mProgressBar.setVisibility(View.GONE);
                                                                            ToastUtils.show("下载出错：" + e.getMessage());
                                                                            pDialog.dismiss();
                                                                            if (uri != null) {
                                                                                mContext.getContentResolver().delete(uri, null, null);
                                                                            }
                                                                        }

                                                                        @Override
                                                                        public void onEnd(File file) {
                                                                        }
                                                                    })
                                                                    .start();
                                                        } else {
                                                            ToastUtils.show("该视频不允许下载!");
                                                        }

                                                    }
                                                });

                                                llWx.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        // Sharing needs the cover bitmap held in
                                                        // CommonConfig; while it is null only a
                                                        // cover-loading toast appears. The link carries the
                                                        // video id and the author's meCode. The title is the
                                                        // role prefix plus the author id, and the
                                                        // description is the video title. WECHAT_FRIEND
                                                        // picks the friend target.
                                                        if (CommonConfig.INSTANCE.getVideoImgBitmap() != null) {
                                                            CommonConfig.INSTANCE.setRefreshRecommendVideo(false);

                                                            WxShareAndLoginUtils.WxUrlShare1(mContext, "http://share.example/#/Video?videoId=" + data.getId() + "&meCode=" + result.getData().getMeCode(), shareTitleTxt + " #蓝鲸号" + data.getUserId() + "”", data.getVideoTitle(), CommonConfig.INSTANCE.getVideoImgBitmap(), WxShareAndLoginUtils.WECHAT_FRIEND);

                                                            // After the share call the video id is reported
                                                            // through share(), and the dialog is closed.
                                                            share(data.getId());

                                                            dialog.dismiss();
                                                        } else {
                                                            ToastUtils.show("视频封面正在加载中~");
                                                        }

                                                    }
                                                });

                                                llPyq.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        // Same steps as the friend button, except that
                                                        // WECHAT_MOMENT picks the moment target.
                                                        if (CommonConfig.INSTANCE.getVideoImgBitmap() != null) {
                                                            CommonConfig.INSTANCE.setRefreshRecommendVideo(false);
                                                            WxShareAndLoginUtils.WxUrlShare1(mContext, "http://share.example/#/Video?videoId=" + data.getId() + "&meCode=" + result.getData().getMeCode(), shareTitleTxt + " #蓝鲸号" + data.getUserId() + "”", data.getVideoTitle(), CommonConfig.INSTANCE.getVideoImgBitmap(), WxShareAndLoginUtils.WECHAT_MOMENT);

                                                            share(data.getId());

                                                            dialog.dismiss();
                                                        } else {
                                                            ToastUtils.show("视频封面正在加载中~");
                                                        }


                                                    }
                                                });
                                            }
                                        }).setAlign(CustomDialog.ALIGN.BOTTOM).setMaskColor(ContextCompat.getColor(mContext, R.color.black30));

                                    }
                                }
                            });
                } else {
                    EventBus.getDefault().post(new BaseEvent("HOME_SHOW_LOGIN", null));
                }

            }
        });

        // Following asks for confirmation first. Confirm sends PersonalUserStarApi with the
        // author's user id, passed through setVideoId. On success it posts attention_success,
        // marks video info as edited and hides this holder's follow button.
        holder.ivAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLogin()) {
                    CustomDialog.show(new OnBindView<CustomDialog>(R.layout.video_attention_dialog) {
                        @Override
                        public void onBind(CustomDialog dialog, View v) {
                            ShapeTextView btnCancel = v.findViewById(R.id.btn_cancel);
                            ShapeTextView btnAffirm = v.findViewById(R.id.btn_affirm);

                            btnCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                            btnAffirm.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    EasyHttp.get((LifecycleOwner) mContext)
                                            .api(new PersonalUserStarApi().setVideoId(data.getUserId()))
                                            .request(new HttpCallback<HttpData<PersonalUserStarApi.DataBean>>((OnHttpListener<HttpData<PersonalUserStarApi.DataBean>>) mContext) {
                                                @Override
                                                public void onSucceed(HttpData<PersonalUserStarApi.DataBean> result) {

                                                    EventBus.getDefault().post(new BaseEvent("attention_success", null));
                                                    CommonConfig.INSTANCE.setIsEditVideoInfo(true);

                                                    holder.ivAttention.setVisibility(View.GONE);

                                                }
                                            });
                                    // The dialog closes as soon as the request is sent, without
                                    // waiting for the result.
                                    dialog.dismiss();
                                }
                            });

                        }
                    }).setAlign(CustomDialog.ALIGN.CENTER)
                            .setMaskColor(ContextCompat.getColor(mContext, R.color.black30));
                } else {
                    EventBus.getDefault().post(new BaseEvent("HOME_SHOW_LOGIN", null));
                }
            }
        });

        // Comments are not opened here. The click posts "video_list_comment" with a
        // VideoUpdateBean that carries the bound position and mParam.
        holder.viewComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()) {
                    VideoUpdateBean videoUpdateBean = new VideoUpdateBean();
                    videoUpdateBean.setPosition(position);
                    videoUpdateBean.setParam(mParam);
                    EventBus.getDefault().post(new BaseEvent("video_list_comment", videoUpdateBean));
                } else {
                    EventBus.getDefault().post(new BaseEvent("HOME_SHOW_LOGIN", null));
                }


            }
        });

        //记录当前位置
        holder.mPosition = position;
    }

    //视频分享接口
    private void share(int id) {
        // Reports one share of the video with this id; on success only the edited-video-info flag
        // is set, and the list's share count is not changed here.
        EasyHttp.get((LifecycleOwner) mContext)
                .api(new VideoShareApi().setVideoId(id))
                .request(new HttpCallback<HttpData<VideoShareApi.DataBean>>((OnHttpListener<HttpData<VideoShareApi.DataBean>>) mContext) {
                    @Override
                    public void onSucceed(HttpData<VideoShareApi.DataBean> result) {

                        CommonConfig.INSTANCE.setIsEditVideoInfo(true);

                    }
                });
    }

    /**
     * Worked case: with mIndex 3, binds for positions 0 to 2 do nothing at first. Position 3 is
     * bound and resets mIndex to 0; positions 0 to 2 are then bound again, and every later bind is
     * done normally. Because 0 means no gate, position 0 can't be chosen as a start.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (mIndex != 0) {
            if (mIndex == position) {
                mIndex = 0;
                onBindInit(holder, position);
                // The pages skipped so far are bound again once this layout pass is over.
                holder.itemView.post(() -> notifyItemRangeChanged(0, position));
            }
        } else {
            onBindInit(holder, position);
        }


    }

    private boolean isLogin() {

        // Login state is the stored IS_LOGIN boolean, and false when nothing is stored.
        return MMKVUtil.getBoolean("IS_LOGIN", false);
    }

    /**
     * Follows the user with the given id and shows a success dialog with no bound content once the
     * server answers.
     */
    private void userStar(int id) {
        //关注
        EasyHttp.get((LifecycleOwner) mContext)
                .api(new PersonalUserStarApi().setVideoId(id))
                .request(new HttpCallback<HttpData<PersonalUserStarApi.DataBean>>((OnHttpListener<HttpData<PersonalUserStarApi.DataBean>>) mContext) {
                    @Override
                    public void onSucceed(HttpData<PersonalUserStarApi.DataBean> result) {
                        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.video_attention_success_dialog) {
                            @Override
                            public void onBind(CustomDialog dialog, View v) {
                            }
                        }).setAlign(CustomDialog.ALIGN.CENTER)
                                .setMaskColor(ContextCompat.getColor(mContext, R.color.black30));

                    }
                });
    }


    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Uses the URL saved by onBindInit to remove its preload. Holders that the mIndex gate
        // skipped keep their earlier saved URL; holders never bound have none and are skipped.
        if (holder.mVideoUrl != null) {
            PreloadManager.getInstance(holder.itemView.getContext()).removePreloadTask(holder.mVideoUrl);
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return mVideoBeans != null ? mVideoBeans.size() : 0;
    }

    /**
     * Caches the item's views once per holder. Most are looked up inside the TikTokView, while the
     * player container, full-screen button, address row and share count are found from the item
     * view.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TikTokView mTikTokView;
        public FrameLayout mPlayerContainer;
        public ImageView mThumb;
        /**
         * Written by onBindInit.
         */
        public int mPosition;
        /**
         * Video URL queued for preloading by the last bind here; null until the first bind.
         */
        public String mVideoUrl;
        public TextView tvUsername;
        public MoreTextView tvContentNew;
        public TextView tvUpvoteNum;
        public TextView tvCommentNum;
        public TextView tvCollectNum;
        public TextView tvAddress;
        public LinearLayout llSkill;
        public LinearLayout viewComment;
        public LinearLayout viewShare;
        private ImageView ivHead;
        public ImageView ivAttention;
        public ImageView ivLike;
        public ImageView ivStar;
        public TextView tvShare;
        public ShapeLinearLayout tvFull;
        public TextView tvMore;
        public ShapeLinearLayout llRed;
        public ShapeLinearLayout llGreen;
        public ShapeLinearLayout llBlue;
        public ImageView ivRedIcon;
        public ImageView ivGreenIcon;
        public ImageView ivBlueIcon;
        public ObjectAnimator mBadgeAnimator;
        public LinearLayout viewDelete;
        public LinearLayout llAddress;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The TikTokView must exist in item_video_list, because the lookups that follow are
            // done inside it.
            mTikTokView = itemView.findViewById(R.id.tiktok_View);
            ivHead = mTikTokView.findViewById(R.id.iv_head);
            mThumb = mTikTokView.findViewById(R.id.iv_thumb);
            tvUsername = mTikTokView.findViewById(R.id.tv_username);
            tvContentNew = mTikTokView.findViewById(R.id.tv_content_new);
            tvUpvoteNum = mTikTokView.findViewById(R.id.tv_upvote_num);
            tvCommentNum = mTikTokView.findViewById(R.id.tv_comment_num);
            tvCollectNum = mTikTokView.findViewById(R.id.tv_collect_num);
            tvAddress = mTikTokView.findViewById(R.id.tv_address);
            ivAttention = mTikTokView.findViewById(R.id.iv_attention);
            ivLike = mTikTokView.findViewById(R.id.iv_like);
            ivStar = mTikTokView.findViewById(R.id.iv_star);
            viewComment = mTikTokView.findViewById(R.id.view_comment);
            viewShare = mTikTokView.findViewById(R.id.view_share);
            llSkill = mTikTokView.findViewById(R.id.ll_skill);
            tvMore = mTikTokView.findViewById(R.id.tv_more);
            llRed = mTikTokView.findViewById(R.id.ll_red);
            llGreen = mTikTokView.findViewById(R.id.ll_green);
            llBlue = mTikTokView.findViewById(R.id.ll_blue);
            ivRedIcon = mTikTokView.findViewById(R.id.iv_red_icon);
            ivGreenIcon = mTikTokView.findViewById(R.id.iv_green_icon);
            ivBlueIcon = mTikTokView.findViewById(R.id.iv_blue_icon);
            mPlayerContainer = itemView.findViewById(R.id.container);
            tvFull = itemView.findViewById(R.id.tv_full);
            viewDelete = mTikTokView.findViewById(R.id.view_delete);
            llAddress = itemView.findViewById(R.id.ll_address);
            tvShare = itemView.findViewById(R.id.tv_share);
            // Tags the item view with its holder so that other code holding only the view can get
            // the holder back.
            itemView.setTag(this);
        }


    }

}
