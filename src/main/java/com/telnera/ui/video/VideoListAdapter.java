/*
 * Binds each video record from a shared list into a full-screen item and registers a preload of
 * the record's video URL under its adapter position. Clicks on like, star, follow and share call
 * HTTP APIs through EasyHttp, which uses the constructing Context as both LifecycleOwner and
 * OnHttpListener. Comment, profile and badge clicks post BaseEvent messages on EventBus or start
 * activities. Every action first checks the stored login flag and, when logged out, posts
 * "HOME_SHOW_LOGIN" instead. Successful like and star calls change the flag and counter in the
 * bound list entry and repaint the holder while it still shows that entry. Detaching an item
 * cancels its preload, using the position the holder recorded at the end of binding.
 */
package com.telnera.ui.video;

import android.animation.ObjectAnimator;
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
import com.telnera.ui.old.activity.MissionListActivity;
import com.telnera.ui.old.activity.SelectServiceActivity;
import com.telnera.ui.video.activity.CompanyListActivity;
import com.telnera.ui.video.activity.FullVideoActivity;
import com.telnera.ui.video.api.PersonalUserStarApi;
import com.telnera.ui.video.api.VideoGetListApi;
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

/**
 * The Context given to the constructor is cast to LifecycleOwner and OnHttpListener only inside
 * click handlers, so a Context that lacks either interface fails with ClassCastException at the
 * first click, not at construction.
 */
public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.ViewHolder> {

    /**
     * Held by reference, not copied: like, star and counter changes are written into these
     * entries, so the caller's list sees them and later binds show them.
     */
    private List<VideoGetListApi.DataBean.RecordsBean> mVideoBeans;
    private Context mContext;
    /**
     * Set while the share dialog binds, from the author's role; a role other than 2, 3 or 5 leaves
     * the text from the previous dialog, or the empty start value.
     */
    private String shareTitleTxt = "";
    /**
     * Filled in when the download progress dialog binds and then read by the download listener;
     * one pair is shared by every item, so it always refers to the latest progress dialog.
     */
    private ProgressBar mProgressBar;
    private CustomDialog pDialog;
    private int mIndex = 0;
    /**
     * Passed unchanged in the comment event payload so the receiver can tell which list the
     * position belongs to.
     */
    private String mParam;
    /**
     * Set again each time a share dialog binds and read by that dialog's download item, so it
     * reflects the video whose dialog was opened last.
     */
    private boolean isDownload = false;//是否允许下载

    /**
     * The index is an Integer that is unboxed on assignment, so passing null throws
     * NullPointerException here.
     */
    public VideoListAdapter(Context context, List<VideoGetListApi.DataBean.RecordsBean> videoBeans, String param, Integer index) {
        mContext = context;
        mParam = param;
        mVideoBeans = videoBeans;
        mIndex = index;
    }

    @Override
    public VideoListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself; the
        // parent is passed only so the root's layout params are resolved.
        View viewHolder = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_video_list, viewGroup, false);
        return new VideoListAdapter.ViewHolder(viewHolder);
    }

    @Override
    public void onBindViewHolder(final VideoListAdapter.ViewHolder holder, final int position) {
        // The item view's context is used for the preload and the cover image, while mContext is
        // used for resources, dialogs, API calls and activity starts.
        Context context = holder.itemView.getContext();

        // This record is captured by every listener below, so a click acts on the record that was
        // bound, even if the list is changed later.
        final VideoGetListApi.DataBean.RecordsBean data = mVideoBeans.get(position);

        // Preload tasks are keyed by position here but removed by URL in onViewDetachedFromWindow.
        PreloadManager.getInstance(context).addPreloadTask(data.getVideoUrl(), position);

        //头像
        GlideApp.with(mContext)
                .load(data.getHeadUrl())
                .transform(new MultiTransformation(new CenterCrop(), new RoundedCorners((int) mContext.getResources().getDimension(com.lib.base.R.dimen.dp_50))))
                .into(holder.ivHead);

        //用户昵称
        holder.tvUsername.setText("@" + data.getUserName());

        //标题
        if (data.getVideoTitle() != null && !data.getVideoTitle().equals("")) {
            // Shown only for a non-null, non-empty title; MoreTextView receives the adapter
            // position along with the text.
            holder.tvContentNew.setText(data.getVideoTitle(), position);
            holder.tvContentNew.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so an empty title takes no space in the layout.
            holder.tvContentNew.setVisibility(View.GONE);
        }

        //点赞量
        holder.tvUpvoteNum.setText(data.getLikeQuantity().toString());

        //留言量
        holder.tvCommentNum.setText(data.getCommentQuantity().toString());

        //收藏量
        holder.tvCollectNum.setText(data.getStarQuantity().toString());

        // Formats the creation time as year, month and day in the same pattern as the item's other
        // Chinese labels.
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy年MM月dd日");
        // Zero-padding to ten digits and parsing back does not change the number: 1700 becomes
        // "0000001700" and parses to 1700 again. The result is then read as milliseconds since the
        // epoch.
        long lt = new Long(String.format("%010d", data.getCreateTime()));
        String str2 = sdf1.format(new Date(lt));//时间戳转日期

        // The size is expected as "width*height". The asterisk is escaped because split takes a
        // regex. With "1920*1080" the width is larger, so the cover fills the width, wraps its
        // height and the full-screen button shows. With "720*1280" the cover fills both directions
        // and the button is hidden. Anything other than two integers throws while parsing.
        if (data.getVideoSize() != null) {
            String[] split = data.getVideoSize().split("\\*");
            //视频封面
            holder.mThumb.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = holder.mThumb.getLayoutParams();
            if (Integer.valueOf(split[0]) > Integer.valueOf(split[1])) {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                holder.tvFull.setVisibility(View.VISIBLE);
            } else {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                holder.tvFull.setVisibility(View.GONE);
            }
            // Setting the params again is what makes the view apply the new width and height in
            // the next layout pass.
            holder.mThumb.setLayoutParams(layoutParams);
            // The cover is decoded at the reported video size, with black shown until it loads.
            Glide.with(context)
                    .load(data.getVideoImg())
                    .override(Integer.valueOf(split[0]), Integer.valueOf(split[1]))
                    .placeholder(android.R.color.black)
                    .into(holder.mThumb);
        } else {
            Glide.with(context).clear(holder.mThumb);
            holder.mThumb.setVisibility(View.GONE);
            holder.tvFull.setVisibility(View.GONE);
        }

        // Opens the full-screen player with this record's URL, cover and title. The button is only
        // visible for landscape videos.
        holder.tvFull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FullVideoActivity.Companion.start(mContext, data.getVideoUrl(), data.getVideoImg(), data.getVideoTitle());
            }
        });

        // A positive share count replaces the fixed share label; null or zero keeps the label.
        if (data.getShareQuantity() != null && data.getShareQuantity() > 0) {
            holder.tvShare.setText(data.getShareQuantity() + "");
        } else {
            holder.tvShare.setText("分享");
        }

        // The address starts empty so that a hidden row also clears any text left from a recycled
        // holder.
        String address = "";
        if (data.getVideoPlace() != null && !data.getVideoPlace().equals("")) {
            address = data.getVideoPlace();
            holder.llAddress.setVisibility(View.VISIBLE);
        } else {
            holder.llAddress.setVisibility(View.GONE);
        }
        holder.tvAddress.setText(address);

        // The labels must be non-null, because equals is called on them directly. An empty string
        // hides the tag row.
        if (!data.getLabels().equals("")) {
            holder.llSkill.setVisibility(View.VISIBLE);
            // Holders are recycled, so tags from the previous record are removed before new ones
            // are added.
            holder.llSkill.removeAllViews();
            ViewGroup.LayoutParams layoutParams1 = holder.llSkill.getLayoutParams();
            String[] split = data.getLabels().split(",");
            int itemLength = 0;
            int size;
            // More than four tags shows the first four plus the "more" marker. Three or four tags
            // whose first three lengths add up to more than 13 characters show only three. For
            // example, lengths 6, 8 and 11 give 25, so three show and the marker stays hidden.
            // Fewer than three tags are all shown.
            if (split.length > 4) {
                size = 4;
                holder.tvMore.setVisibility(View.VISIBLE);
            } else {
                if (split.length >= 3) {
                    //前三个标签过长时只显示三个
                    if (split[0].length() + split[1].length() + split[2].length() > 13) {
                        size = 3;
                    } else {
                        size = split.length;
                    }
                } else {
                    size = split.length;
                }
                holder.tvMore.setVisibility(View.GONE);
            }
            for (int i = 0; i < size; i++) {
                // Each tag is inflated without a parent, so the row's addView gives it the
                // LinearLayout's default layout params.
                View itemView = LayoutInflater.from(context).inflate(R.layout.video_skill_item, null, false);
                TextView tvSkill = itemView.findViewById(R.id.tv_skill);
                tvSkill.setText(split[i]);
                holder.llSkill.addView(itemView);
                itemLength += itemView.getLayoutParams().width;
            }
            layoutParams1.width = itemLength;
            holder.llSkill.setLayoutParams(layoutParams1);
        } else {
            holder.llSkill.setVisibility(View.GONE);
        }

        // A null like flag always shows the white heart. Otherwise the flag chooses white or red
        // only while logged in.
        if (data.getLike() == null) {
            holder.ivLike.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_love_white));
        } else {
            if (isLogin()) {
                if (!data.getLike()) {
                    holder.ivLike.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_love_white));
                } else {
                    holder.ivLike.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_love_red));
                }
            }
        }

        // Star icon follows the same rule: null is white, and a non-null flag chooses yellow or
        // white only while logged in.
        if (data.getStar() == null) {
            holder.ivStar.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_collect_white));
        } else {
            if (isLogin()) {
                if (data.getStar() == null || data.getStar()) {
                    holder.ivStar.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_collect_yellow));
                } else {
                    holder.ivStar.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_collect_white));
                }
            }
        }

        // The viewer's own videos never show the follow button, compared as strings against the
        // stored user id. The record's user id must be non-null here.
        if (MMKVUtil.getString("user_id", "").equals(data.getUserId().toString())) {
            holder.ivAttention.setVisibility(View.GONE);
        } else {
            // A null follow flag counts as not followed, so the button shows.
            if (data.getUserStar() == null || !data.getUserStar()) {
                holder.ivAttention.setVisibility(View.VISIBLE);
            } else {
                holder.ivAttention.setVisibility(View.GONE);
            }
        }

        //用户角色（2师傅，3企业，5店铺）
        switch (data.getUserRole()) {
            // Role 2 shows only the red badge and fades its icon 1→0→1 every 1500 ms. The 800 ms
            // delay applies once before the first run, and 1000 repeats give 1001 runs, about 25
            // minutes.
            case 2:
                holder.llRed.setVisibility(View.VISIBLE);
                holder.llGreen.setVisibility(View.GONE);
                holder.llBlue.setVisibility(View.GONE);

                ObjectAnimator animator = ObjectAnimator.ofFloat(holder.ivRedIcon, "alpha", 1f, 0f, 1f);
                animator.setDuration(1500);
                animator.setStartDelay(800);
                animator.setRepeatCount(1000);
                animator.setRepeatMode(ObjectAnimator.RESTART);
                animator.setAutoCancel(true);
                animator.start();
                break;
            // Role 3 shows only the blue badge, with the same pulse on its icon.
            case 3:
                holder.llBlue.setVisibility(View.VISIBLE);
                holder.llRed.setVisibility(View.GONE);
                holder.llGreen.setVisibility(View.GONE);

                ObjectAnimator animator1 = ObjectAnimator.ofFloat(holder.ivBlueIcon, "alpha", 1f, 0f, 1f);
                animator1.setDuration(1500);
                animator1.setStartDelay(800);
                animator1.setRepeatCount(1000);
                animator1.setRepeatMode(ObjectAnimator.RESTART);
                animator1.setAutoCancel(true);
                animator1.start();
                break;
            // Role 5 shows only the green badge, with the same pulse on its icon.
            case 5:
                holder.llGreen.setVisibility(View.VISIBLE);
                holder.llRed.setVisibility(View.GONE);
                holder.llBlue.setVisibility(View.GONE);

                ObjectAnimator animator3 = ObjectAnimator.ofFloat(holder.ivGreenIcon, "alpha", 1f, 0f, 1f);
                animator3.setDuration(1500);
                animator3.setStartDelay(800);
                animator3.setRepeatCount(1000);
                animator3.setRepeatMode(ObjectAnimator.RESTART);
                animator3.setAutoCancel(true);
                animator3.start();
                break;
            default:
                holder.llRed.setVisibility(View.GONE);
                holder.llGreen.setVisibility(View.GONE);
                holder.llBlue.setVisibility(View.GONE);
                break;
        }

        // Each badge opens a different screen but needs login: red starts the service selection
        // with "0", green the mission list, blue the company list.
        holder.llRed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()) {
                    SelectServiceActivity.Companion.start(mContext, "0");
                } else {
                    EventBus.getDefault().post(new BaseEvent("HOME_SHOW_LOGIN", null));
                }
            }
        });

        holder.llGreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()) {
                    MissionListActivity.Companion.start(mContext);
                } else {
                    EventBus.getDefault().post(new BaseEvent("HOME_SHOW_LOGIN", null));
                }

            }
        });

        holder.llBlue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()) {
                    CompanyListActivity.Companion.start(mContext);
                } else {
                    EventBus.getDefault().post(new BaseEvent("HOME_SHOW_LOGIN", null));
                }

            }
        });

        // Tapping the avatar of the logged-in user's own video posts "HOME_TO_MINE" for the host
        // to handle. Any other author opens their info screen with "2". Both ids are compared as
        // strings.
        holder.ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()) {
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

        // The server toggles the like. The new local state is worked out only after success, from
        // the flag that was bound.
        holder.ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()) {
                    EasyHttp.get((LifecycleOwner) mContext)
                            .api(new VideoLikeApi()
                                    .setVideoId(data.getId()))
                            .request(new HttpCallback<HttpData<VideoLikeApi.DataBean>>((OnHttpListener) mContext) {
                                @Override
                                public void onSucceed(HttpData<VideoLikeApi.DataBean> result) {
                                    // A null flag counts as not liked. The flag is read from the
                                    // bound record, so it is the one from before the toggle.
                                    if (!(data.getLike() != null ? data.getLike() : false)) {
                                        data.setLike(true);
                                    } else {
                                        data.setLike(false);
                                    }
                                    // Repaints from the new flag and moves the count by one. For
                                    // example, null or false with 12 likes becomes true, a red
                                    // heart and 13; a second click goes back to white and 12.
                                    boolean shown = isBoundTo(holder, data);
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
                                }
                            });
                } else {
                    EventBus.getDefault().post(new BaseEvent("HOME_SHOW_LOGIN", null));
                }
            }
        });

        // The star toggle follows the same path as like, using the star flag, icon and count.
        holder.ivStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()) {
                    EasyHttp.get((LifecycleOwner) mContext)
                            .api(new VideoStarApi()
                                    .setVideoId(data.getId()))
                            .request(new HttpCallback<HttpData<VideoStarApi.DataBean>>((OnHttpListener) mContext) {
                                @Override
                                public void onSucceed(HttpData<VideoStarApi.DataBean> result) {
                                    if (!(data.getStar() != null ? data.getStar() : false)) {
                                        data.setStar(true);
                                    } else {
                                        data.setStar(false);
                                    }
                                    boolean shown = isBoundTo(holder, data);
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
                                    // Sets a shared flag in CommonConfig so other screens can see
                                    // that video data changed.
                                    CommonConfig.INSTANCE.setIsEditVideoInfo(true);
                                }
                            });
                } else {
                    EventBus.getDefault().post(new BaseEvent("HOME_SHOW_LOGIN", null));
                }
            }
        });

        // Fetches the author's profile first, because the share link includes the profile's
        // meCode. The dialog opens only when that data is non-null.
        holder.viewShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()) {
                    EasyHttp.get((LifecycleOwner) mContext)
                            .api(new UserApi().setId(data.getUserId()))
                            .request(new HttpCallback<HttpData<UserApi.DataBean>>((OnHttpListener) mContext) {
                                @Override
                                public void onSucceed(HttpData<UserApi.DataBean> result) {
                                    if (result.getData() != null) {
                                        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.video_share_dialog) {
                                            @Override
                                            public void onBind(CustomDialog dialog, View v) {
                                                // Builds the share title prefix from the author's
                                                // role. The closing quote is added when the title is
                                                // joined with the user id below.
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
                                                }

                                                ImageView ivDownload = v.findViewById(R.id.iv_download);
                                                LinearLayout itemWx = v.findViewById(R.id.item_wx);
                                                LinearLayout itemPyq = v.findViewById(R.id.item_pyq);
                                                LinearLayout itemXz = v.findViewById(R.id.item_xz);
                                                // The download item is always shown; only its icon
                                                // and the click result depend on permission.
                                                itemXz.setVisibility(View.VISIBLE);

                                                // Download is allowed when the record's switch is
                                                // true, or when the viewer is the author. A null
                                                // switch counts as not allowed.
                                                if (data.getDownloadSwitch() != null && data.getDownloadSwitch()) {
                                                    isDownload = true;
                                                    ivDownload.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_download));
                                                } else {
                                                    if (MMKVUtil.getString("user_id", "").equals(data.getUserId().toString())) {
                                                        isDownload = true;
                                                        ivDownload.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_download));
                                                    } else {
                                                        isDownload = false;
                                                        ivDownload.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_download_gray));
                                                    }
                                                }

                                                //下载文件
                                                itemXz.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        if (isDownload) {
                                                            // The progress dialog's bind stores the dialog and
                                                            // its bar in fields, which the download listener
                                                            // below then uses.
                                                            CustomDialog.show(new OnBindView<CustomDialog>(R.layout.alert_dialog_download_progress) {
                                                                @Override
                                                                public void onBind(CustomDialog dialogs, View vs) {
                                                                    pDialog = dialogs;
                                                                    mProgressBar = vs.findViewById(R.id.d_progress_bar);
                                                                }
                                                            }).setAlign(CustomDialog.ALIGN.CENTER).setMaskColor(ContextCompat.getColor(mContext, R.color.black30));
                                                            // A timestamp makes each saved file name different,
                                                            // for example VID_1700000000000.mp4.
                                                            String fileName = "VID_" + System.currentTimeMillis() + ".mp4";
                                                            // 创建视频 ContentValues 对象，准备插入相册数据库
                                                            ContentValues values = new ContentValues();
                                                            values.put(MediaStore.Video.Media.DISPLAY_NAME, fileName);
                                                            values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                                                            // From Android 10, MediaStore places the file
                                                            // through RELATIVE_PATH under DCIM/Camera. Earlier
                                                            // versions take an absolute path in DATA.
                                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {// Android 10
                                                                values.put(MediaStore.Video.Media.RELATIVE_PATH, "DCIM/Camera");
                                                            } else {// Android 10 以下
                                                                values.put(MediaStore.Video.Media.DATA, "/sdcard/DCIM/Camera/" + fileName);
                                                            }
                                                            // 调用 insert 方法，往相册提供者插入一条数据，并获取一个内容地址
                                                            Uri uri = mContext.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);


                                                            // The download is written through the content URI
                                                            // returned by the insert, not to a plain file path.
                                                            FileContentResolver fileInfo = new FileContentResolver(mContext.getContentResolver(), uri, fileName);
                                                            // The URL is cut at the first ".mp4" match and
                                                            // ".mp4" is put back, dropping any suffix such as a
                                                            // query: "a/b.mp4?x=1" becomes "a/b.mp4". split
                                                            // takes a regex, so the dot there is escaped.
                                                            EasyHttp.download((LifecycleOwner) mContext)
                                                                    .method(HttpMethod.GET)
                                                                    .file(fileInfo)
                                                                    .url(data.getVideoUrl().split("\\.mp4")[0] + ".mp4")
                                                                    .listener(new OnDownloadListener() {
                                                                        @Override
                                                                        public void onStart(File file) {
                                                                            // Shows the bar when the transfer starts.
                                                                            mProgressBar.setVisibility(View.VISIBLE);
                                                                        }

                                                                        @Override
                                                                        public void onProgress(File file, int progress) {
                                                                            // The progress value is passed straight to the bar.
                                                                            mProgressBar.setProgress(progress);
                                                                        }

                                                                        @Override
                                                                        public void onComplete(File file) {
                                                                            // On success the bar is hidden, a saved-to-album
                                                                            // toast is shown and the progress dialog is closed.
                                                                            mProgressBar.setVisibility(View.GONE);
                                                                            ToastUtils.show("保存视频到相册");
                                                                            pDialog.dismiss();
                                                                        }

                                                                        @Override
                                                                        public void onError(File file, Exception e) {
                                                                            // On failure the exception message is shown and the
                                                                            // progress dialog is closed.
                                                                            mProgressBar.setVisibility(View.GONE);
                                                                            ToastUtils.show("下载出错：" + e.getMessage());
                                                                            pDialog.dismiss();
                                                                        }

                                                                        // Nothing is needed here, because both the success
                                                                        // and error paths already close the dialog.
                                                                        @Override
                                                                        public void onEnd(File file) {

                                                                        }
                                                                    })
                                                                    .start();
                                                        } else {
                                                            // Shown when the author has turned download off and
                                                            // the viewer is not the author.
                                                            ToastUtils.show("该视频不允许下载!");
                                                        }

                                                    }
                                                });


                                                //微信
                                                itemWx.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // Sharing needs the cover bitmap held in
                                                        // CommonConfig; until it is set, only a loading
                                                        // toast appears and the dialog stays open.
                                                        if (CommonConfig.INSTANCE.getVideoImgBitmap() != null) {
                                                            // Clears the refresh flag before handing off to the
                                                            // share SDK, then reports the share to the server
                                                            // separately from the share call.
                                                            CommonConfig.INSTANCE.setRefreshRecommendVideo(false);
                                                            share(data.getId());
                                                            // The title joins the role prefix with the author's
                                                            // id. The description is the video title, and
                                                            // WECHAT_FRIEND selects the single-chat target.
                                                            WxShareAndLoginUtils.WxUrlShare1(mContext, "http://share.app.example/#/Video?videoId=" + data.getId() + "&meCode=" + result.getData().getMeCode(), shareTitleTxt + " #示例号" + data.getUserId() + "”", data.getVideoTitle(), CommonConfig.INSTANCE.getVideoImgBitmap(), WxShareAndLoginUtils.WECHAT_FRIEND);
                                                            dialog.dismiss();
                                                        } else {
                                                            ToastUtils.show("视频封面正在加载中~");
                                                        }


                                                    }
                                                });

                                                //朋友圈
                                                itemPyq.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        if (CommonConfig.INSTANCE.getVideoImgBitmap() != null) {
                                                            // Same as the item above, but WECHAT_MOMENT selects
                                                            // the moments target.
                                                            CommonConfig.INSTANCE.setRefreshRecommendVideo(false);
                                                            share(data.getId());
                                                            WxShareAndLoginUtils.WxUrlShare1(mContext, "http://share.app.example/#/Video?videoId=" + data.getId() + "&meCode=" + result.getData().getMeCode(), shareTitleTxt + " #示例号" + data.getUserId() + "”", data.getVideoTitle(), CommonConfig.INSTANCE.getVideoImgBitmap(), WxShareAndLoginUtils.WECHAT_MOMENT);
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

        // Following asks for confirmation first. Only the confirm button calls the API, which
        // receives the author's user id through setVideoId.
        holder.ivAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()) {
                    CustomDialog.show(new OnBindView<CustomDialog>(R.layout.video_attention_dialog) {
                        @Override
                        public void onBind(final CustomDialog dialogs, View vs) {
                            ShapeTextView btnCancel = vs.findViewById(R.id.btn_cancel);
                            ShapeTextView btnAffirm = vs.findViewById(R.id.btn_affirm);

                            btnCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialogs.dismiss();
                                }
                            });
                            btnAffirm.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    EasyHttp.get((LifecycleOwner) mContext)
                                            .api(new PersonalUserStarApi()
                                                    .setVideoId(data.getUserId()))
                                            .request(new HttpCallback<HttpData<PersonalUserStarApi.DataBean>>((OnHttpListener) mContext) {
                                                @Override
                                                public void onSucceed(HttpData<PersonalUserStarApi.DataBean> result) {
                                                    // On success it marks video data as changed, tells
                                                    // listeners with "attention_success" and hides the
                                                    // button on this holder only.
                                                    CommonConfig.INSTANCE.setIsEditVideoInfo(true);
                                                    EventBus.getDefault().post(new BaseEvent("attention_success", null));
                                                    holder.ivAttention.setVisibility(View.GONE);
                                                }
                                            });
                                    // The confirmation closes as soon as the request is sent,
                                    // without waiting for its result.
                                    dialogs.dismiss();
                                }
                            });
                        }
                    }).setAlign(CustomDialog.ALIGN.CENTER).setMaskColor(ContextCompat.getColor(mContext, R.color.black30));
                } else {
                    EventBus.getDefault().post(new BaseEvent("HOME_SHOW_LOGIN", null));
                }
            }
        });

        // Comments are handled outside the adapter: the event carries this position and mParam so
        // the receiver can find the record.
        holder.viewComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()) {
                    VideoUpdateBean updateBean = new VideoUpdateBean();
                    updateBean.setPosition(position);
                    updateBean.setParam(mParam);
                    EventBus.getDefault().post(new BaseEvent("video_list_comment", updateBean));
                } else {
                    EventBus.getDefault().post(new BaseEvent("HOME_SHOW_LOGIN", null));
                }
            }
        });

        // Recorded last so that onViewDetachedFromWindow can find this holder's record.
        holder.mPosition = position;
    }

    /**
     * Login state is read from MMKV on every call, with false when the key is missing, so a change
     * applies to the next click without rebinding.
     */
    private boolean isLogin() {
        return MMKVUtil.getBoolean("IS_LOGIN", false);
    }

    private boolean isBoundTo(VideoListAdapter.ViewHolder holder, VideoGetListApi.DataBean.RecordsBean data) {
        int current = holder.getAdapterPosition();
        return current != RecyclerView.NO_POSITION && current < mVideoBeans.size() && mVideoBeans.get(current) == data;
    }

    /**
     * Cancels the preload registered in onBindViewHolder, looked up by the URL at the holder's
     * recorded position.
     */
    @Override
    public void onViewDetachedFromWindow(VideoListAdapter.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (mVideoBeans.size() > 0) {
            // The bounds check skips lookup when the list has shrunk below the recorded position.
            if (holder.mPosition < mVideoBeans.size()) {
                VideoGetListApi.DataBean.RecordsBean bean = mVideoBeans.get(holder.mPosition);
                //取消正在预加载的内容
                PreloadManager.getInstance(holder.itemView.getContext())
                        .removePreloadTask(bean.getVideoUrl());
            }
        }
    }

    /**
     * Reports a share for the video. Success only sets the shared edited-video flag, and nothing
     * is shown to the user.
     */
    private void share(int videoId) {
        EasyHttp.get(((LifecycleOwner) (mContext)))
                .api(new VideoShareApi()
                        .setVideoId(videoId))
                .request(new HttpCallback<HttpData<VideoShareApi.DataBean>>(((OnHttpListener) (mContext))) {
                    @Override
                    public void onSucceed(HttpData<VideoShareApi.DataBean> data) {
                        CommonConfig.INSTANCE.setIsEditVideoInfo(true);
                    }
                });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mVideoBeans != null ? mVideoBeans.size() : 0;
    }

    /**
     * Most views are looked up inside the TikTokView, while the player container, full-screen
     * button, address row and share text come from the item view itself.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TikTokView mTikTokView;
        public FrameLayout mPlayerContainer;

        private ImageView ivHead;
        public ImageView mThumb, ivAttention;
        public TextView tvUsername, tvUpvoteNum, tvCommentNum, tvCollectNum, tvAddress, tvMore, tvShare;
        public MoreTextView tvContentNew;
        public LinearLayout viewComment, viewShare, llSkill, llAddress;

        /**
         * Position of the last bind, read when the view detaches.
         */
        public int mPosition;
        public ImageView ivLike, ivStar, ivRedIcon, ivGreenIcon, ivBlueIcon;

        public ShapeLinearLayout llRed, llGreen, llBlue, tvFull;

        ViewHolder(View itemView) {
            super(itemView);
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
            llAddress = itemView.findViewById(R.id.ll_address);
            tvShare = itemView.findViewById(R.id.tv_share);
            // Stores the holder as the item view's tag, so code that holds only the view can get
            // the holder back through getTag.
            itemView.setTag(this);
        }
    }

}
