/*
 * Adapter that turns a list of viewing-history video records into full-screen video pages. Each
 * bind fills one page from its record: it queues the video for preloading and sets avatar,
 * caption, counters, cover size, label chips, role badge and like, star and follow states. It also
 * wires click handlers that check the stored login flag, call the backend through EasyHttp, update
 * the same record in the list and the visible views, and notify other screens through EventBus or
 * CommonConfig. The share dialog can also save the video to the media gallery. The host context
 * must be both a LifecycleOwner and an OnHttpListener, because every request casts mContext to
 * those types.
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
import com.telnera.ui.old.activity.MissionListActivity;
import com.telnera.ui.old.activity.SelectServiceActivity;
import com.telnera.ui.video.activity.CompanyListActivity;
import com.telnera.ui.video.activity.FullVideoActivity;
import com.telnera.ui.video.api.PersonalUserStarApi;
import com.telnera.ui.video.api.PersonalVideoHistoryApi;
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
 * The backing list is held by reference, not copied, so like and star handlers edit the records
 * the caller also holds. Bound video URLs are recorded on each holder so that detaching a page can
 * cancel its preload task.
 */
public class ViewHistoryVideoListAdapter extends RecyclerView.Adapter<ViewHistoryVideoListAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Records shown one per page; the like and star code looks up a page's current record in it.
     */
    private List<PersonalVideoHistoryApi.DataBean.RecordsBean> mVideoBeans;
    /**
     * Share headline picked by user role each time the share dialog binds. It is empty
     * for roles other than 2, 3 and 5, and starts empty.
     */
    private String shareTitleTxt = "";
    /**
     * Position to bind first. While it is non-zero, onBindViewHolder binds only that position;
     * binding it resets this to 0.
     */
    private int mIndex = 0;
    /**
     * Whether the download entry in the share dialog may save the video. It is recomputed every
     * time a share dialog binds.
     */
    boolean isDownload =  false;
    /**
     * Progress bar of the most recently opened download dialog, set in that dialog's bind callback
     * and driven by the download listener.
     */
    private ProgressBar mProgressBar;
    /**
     * Most recently opened download dialog, dismissed when its download completes or fails.
     */
    private CustomDialog pDialog;

    /**
     * The index is an Integer and is unboxed into mIndex, so a null argument throws here.
     */
    public ViewHistoryVideoListAdapter(Context mContext, List<PersonalVideoHistoryApi.DataBean.RecordsBean> videoBeans, Integer index) {
        this.mContext = mContext;
        this.mVideoBeans = videoBeans;
        this.mIndex = index;
    }

    /**
     * Every page uses the same item layout, so viewType is ignored.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_list, parent, false);

        return new ViewHolder(view);
    }

    /**
     * Does the real binding for one page, called from onBindViewHolder. Every listener set here
     * captures both data and position, so a click acts on the record that was at this position
     * when the page was bound.
     */
    public void onBindInit(ViewHolder holder, int position){
        Context context = holder.itemView.getContext();

        final PersonalVideoHistoryApi.DataBean.RecordsBean data = mVideoBeans.get(position);
        // Queues this video URL for preloading under the page position. onViewDetachedFromWindow
        // later removes it by the same URL.
        PreloadManager.getInstance(context).addPreloadTask(data.getVideoUrl(), position);
        holder.mVideoUrl = data.getVideoUrl();

        // Avatar is center-cropped, then its corners are rounded with the dp_50 dimension radius.
        GlideApp.with(mContext)
                .load(data.getHeadUrl())
                .transform(new MultiTransformation(new CenterCrop(), new RoundedCorners((int)mContext.getResources().getDimension(com.lib.base.R.dimen.dp_50))))
                .into(holder.ivHead);

        // Username is shown with an "@" prefix. The caption view is hidden for a null or empty
        // title, so recycled pages don't keep an older caption.
        holder.tvUsername.setText("@" +data.getUserName());
        // MoreTextView takes the position together with the text.
        if(data.getVideoTitle() != null && !data.getVideoTitle().equals("")){
            holder.tvContentNew.setText(data.getVideoTitle(), position);
            holder.tvContentNew.setVisibility(View.VISIBLE);
        }else {
            holder.tvContentNew.setVisibility(View.GONE);
        }
        // The three counters are boxed numbers turned into text, so a null count throws here.
        holder.tvUpvoteNum.setText(data.getLikeQuantity().toString());
        holder.tvCommentNum.setText(data.getCommentQuantity().toString());
        holder.tvCollectNum.setText(data.getStarQuantity().toString());

        // Pattern lays out year, month and day with Chinese unit characters between them.
        SimpleDateFormat date=new SimpleDateFormat("yyyy年MM月dd日");
        // Zero-padding to ten digits and parsing back leaves the number unchanged, e.g. 42 becomes
        // "0000000042" and parses to 42 again.
        String createTime = String.format("%010d", data.getCreateTime());
        String times = date.format(new Date(Long.valueOf(createTime)));

        // The size string is width and height joined by "*". The cover and its layout are only
        // set up when it is present; otherwise the cover and full-screen button are hidden.
        if(data.getVideoSize() != null){
            // The asterisk is escaped because split takes a regular expression.
            String[] videoSizes =  data.getVideoSize().split("\\*");
            holder.mThumb.setVisibility(View.VISIBLE);
            final ViewGroup.LayoutParams layoutParams =  holder.mThumb.getLayoutParams();
            // A landscape video such as "1920*1080" (1920 > 1080) gets full width with
            // wrap-content height and shows the full-screen button. Portrait or square, such as
            // "1080*1920", fills the parent and hides the button.
            if(Integer.valueOf(videoSizes[0]) > Integer.valueOf(videoSizes[1])){
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度填充父容器
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度自适应
                holder.tvFull.setVisibility(View.VISIBLE);
            }else{
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                holder.tvFull.setVisibility(View.GONE);
            }
            holder.mThumb.setLayoutParams(layoutParams);

            // The cover is decoded at the video's own pixel size and shows black until it loads.
            Glide.with(context)
                    .load(data.getVideoImg())
                    .override(Integer.valueOf(videoSizes[0]), Integer.valueOf(videoSizes[1]))
                    .placeholder(android.R.color.black)
                    .into(holder.mThumb);
        }else{
            Glide.with(context).clear(holder.mThumb);
            holder.mThumb.setVisibility(View.GONE);
            holder.tvFull.setVisibility(View.GONE);
        }

        // A positive share count replaces the default share label; null or zero keeps the label
        // text.
        if(data.getShareQuantity() != null && data.getShareQuantity() > 0){
            holder.tvShare.setText(data.getShareQuantity() + "");
        }else{
            holder.tvShare.setText("分享");
        }

        // Opens the full-screen player with this record's URL, cover and title.
        holder.tvFull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FullVideoActivity.Companion.start(mContext, data.getVideoUrl(), data.getVideoImg(), data.getVideoTitle());
            }
        });


        // The address row shows only for a non-empty place, and the text is reset either way, so a
        // reused page never shows an older address.
        String videoPlace = "";
        if(data.getVideoPlace() != null && !data.getVideoPlace().equals("")){
            videoPlace = data.getVideoPlace();
            holder.llAddress.setVisibility(View.VISIBLE);
        }else{
            holder.llAddress.setVisibility(View.GONE);
        }
        holder.tvAddress.setText(videoPlace);

        // Labels are a comma-separated string; an empty string hides the chip row.
        if(!data.getLabels().equals("")){
            holder.llSkill.setVisibility(View.VISIBLE);
            // Old chips are removed first because the holder may be reused from another record.
            holder.llSkill.removeAllViews();
            final ViewGroup.LayoutParams layoutParams =  holder.llSkill.getLayoutParams();
            int width = 0;

            // Chip count rules: more than 4 labels show 4 plus the "more" marker. With 3 or 4
            // labels, the first three lengths are added; over 13 characters shows only 3,
            // otherwise all. Fewer than 3 shows all.
            int length = 4;
            String[] labels = data.getLabels().split(",");
            if(labels.length > 4){
                length = 4;
                holder.tvMore.setVisibility(View.VISIBLE);
            }else{
                // Example: labels of lengths 5, 5, 4 and 2 give 5+5+4 = 14 > 13, so only 3 chips
                // are shown. Lengths 2, 3 and 4 give 9, so every label is shown.
                if(labels.length >= 3){
                    int len = 0;
                    for (int i = 0; i < 3; i++) {
                        int length1 = labels[i].length();
                        len = len + length1;
                    }
                    if(len > 13){
                        length = 3;
                    }else{
                        length = labels.length;
                    }

                }else{
                    length = labels.length;
                }
                holder.tvMore.setVisibility(View.GONE);
            }
            // Each chip is inflated without a parent, gets its label text and is appended to the
            // row.
            for (int i = 0; i < length; i++) {
                View viewInflate = LayoutInflater.from(context).inflate(R.layout.video_skill_item, null, false);
                TextView viewById = viewInflate.findViewById(R.id.tv_content);
                viewById.setText(labels[i]);
                holder.llSkill.addView(viewInflate);
                // Row width is accumulated from each chip's declared layout width and then
                // assigned to the row, so the row is as wide as its chips.
                width = width + viewInflate.getLayoutParams().width;
            }
            layoutParams.width = width;
            holder.llSkill.setLayoutParams(layoutParams);
        }else{
            holder.llSkill.setVisibility(View.GONE);
        }

        // A null like flag always shows the white heart. A non-null flag is only applied while
        // logged in; when logged out the white heart is shown too.
        if(data.getLike() == null){
            holder.ivLike.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_love_white));
        }else{
            if(isLogin()){
                if(!data.getLike()){
                    holder.ivLike.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_love_white));
                }else{
                    holder.ivLike.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_love_red));
                }
            }else{
                holder.ivLike.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_love_white));
            }
        }

        // Same rule as the like icon: null shows the white collect icon, and a known flag is
        // applied only when logged in (white for false, yellow for true).
        if(data.getStar() == null){
            holder.ivStar.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_collect_white));
        }else{
            if(isLogin()){
                if(data.getStar() != null &&!data.getStar()){
                    holder.ivStar.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_collect_white));
                }else{
                    holder.ivStar.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_collect_yellow));
                }
            }else{
                holder.ivStar.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_collect_white));
            }
        }

        // The follow button is hidden on the viewer's own videos, compared against the stored user
        // id. It is also hidden when the viewer already follows the author, and shown otherwise.
        if(MMKVUtil.getString("user_id", "").equals(data.getUserId().toString())) {
            holder.ivAttention.setVisibility(View.GONE);
        }else {
            if (data.getUserStar() != null && data.getUserStar()){
                holder.ivAttention.setVisibility(View.GONE);
            }else{
                holder.ivAttention.setVisibility(View.VISIBLE);
            }
        }

        // Roles 2, 3 and 5 each show one of the red, blue or green badges and hide the other two.
        // Any other role hides all three badge views.
        if(holder.mBadgeAnimator != null){
            holder.mBadgeAnimator.end();
        }
        switch (data.getUserRole()){
            case 2:
                holder.llRed.setVisibility(View.VISIBLE); //显示红色
                holder.llGreen.setVisibility(View.GONE);
                holder.llBlue.setVisibility(View.GONE);
                // Badge icon fades 1 to 0 to 1 over 1500 ms after an 800 ms delay, restarting up
                // to 1000 more times. The holder keeps it so the next bind can end it.
                final ObjectAnimator redAnimator = ObjectAnimator.ofFloat(holder.ivRedIcon, "alpha", 1f, 0f, 1f);
                redAnimator.setDuration(1500);
                redAnimator.setStartDelay(800);
                redAnimator.setRepeatCount(1000);
                redAnimator.setRepeatMode(ObjectAnimator.RESTART);
                redAnimator.start();
                holder.mBadgeAnimator = redAnimator;
                break;
            case 3:
                holder.llBlue.setVisibility(View.VISIBLE); //显示蓝色
                holder.llRed.setVisibility(View.GONE);
                holder.llGreen.setVisibility(View.GONE);

                final ObjectAnimator blueAnimator = ObjectAnimator.ofFloat(holder.ivBlueIcon, "alpha", 1f, 0f, 1f);
                blueAnimator.setDuration(1500);
                blueAnimator.setStartDelay(800);
                blueAnimator.setRepeatCount(1000);
                blueAnimator.setRepeatMode(ObjectAnimator.RESTART);
                blueAnimator.start();
                holder.mBadgeAnimator = blueAnimator;
                break;
            case 5:
                holder.llGreen.setVisibility(View.VISIBLE); //显示绿色
                holder.llRed.setVisibility(View.GONE);
                holder.llBlue.setVisibility(View.GONE);

                final ObjectAnimator greenAnimator = ObjectAnimator.ofFloat(holder.ivGreenIcon, "alpha", 1f, 0f, 1f);
                greenAnimator.setDuration(1500);
                greenAnimator.setStartDelay(800);
                greenAnimator.setRepeatCount(1000);
                greenAnimator.setRepeatMode(ObjectAnimator.RESTART);
                greenAnimator.start();
                holder.mBadgeAnimator = greenAnimator;
                break;
            default:
                holder.llRed.setVisibility(View.GONE);
                holder.llGreen.setVisibility(View.GONE);
                holder.llBlue.setVisibility(View.GONE);
                break;
        }

        // Each badge opens its own screen when logged in; otherwise it asks the home screen to
        // show login through the HOME_SHOW_LOGIN event. The red badge passes "0" to the service
        // picker.
        holder.llRed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isLogin()){
                    SelectServiceActivity.Companion.start(mContext, "0");
                }else{
                    EventBus.getDefault().post(new BaseEvent("HOME_SHOW_LOGIN", null));
                }
            }
        });
        holder.llGreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isLogin()){
                    MissionListActivity.Companion.start(mContext);
                }else{
                    EventBus.getDefault().post(new BaseEvent("HOME_SHOW_LOGIN", null));
                }
            }
        });
        holder.llBlue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isLogin()){
                    CompanyListActivity.Companion.start(mContext);
                }else{
                    EventBus.getDefault().post(new BaseEvent("HOME_SHOW_LOGIN", null));
                }
            }
        });

        // Clicking the avatar of one's own video posts HOME_TO_MINE instead of opening a profile.
        // Other authors open UserInfoActivity with mode "2". The current user comes from
        // CommonConfig's own-user bean.
        holder.ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isLogin()){
                    if(CommonConfig.INSTANCE.getMyselfBean().getUserId().toString().equals(data.getUserId().toString())){//判断用户
                        EventBus.getDefault().post(new BaseEvent("HOME_TO_MINE", null));
                    }else{
                        UserInfoActivity.Companion.start(mContext, data.getUserId().toString(), "2");
                    }
                }else{
                    EventBus.getDefault().post(new BaseEvent("HOME_SHOW_LOGIN", null));
                }

            }
        });

        // Like toggles on the server. The local state only changes after a successful response, so
        // a failed request leaves icon and count untouched.
        holder.ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isLogin()){
                    // EasyHttp is bound to the host's lifecycle through the LifecycleOwner cast.
                    EasyHttp.get(((LifecycleOwner) mContext))
                            .api(new VideoLikeApi().setVideoId(data.getId()))
                            .request(new HttpCallback<HttpData<VideoLikeApi.DataBean>>((OnHttpListener) mContext) {
                                @Override
                                public void onSucceed(HttpData<VideoLikeApi.DataBean> data1) {
                                    // The new state is the opposite of the captured record's flag,
                                    // with null counted as not liked. Because the flag is written
                                    // back to that record, repeated clicks keep flipping.
                                    if(!(data.getLike()!=null ? data.getLike():false)) {
                                        data.setLike(true);
                                    }else {
                                        data.setLike(false);
                                    }
                                    // The icon and count follow the new flag: unliking subtracts
                                    // one and liking adds one. For example, 10 likes become 11 on
                                    // like and back to 10 on unlike. The page is repainted only
                                    // while it still shows this record.
                                    int current = holder.getAdapterPosition();
                                    boolean shown = current != RecyclerView.NO_POSITION && current < mVideoBeans.size() && mVideoBeans.get(current) == data;
                                    if(!data.getLike()){
                                        if(shown){
                                            holder.ivLike.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_love_white));
                                        }
                                        data.setLikeQuantity(data.getLikeQuantity()-1);
                                    }else{
                                        if(shown){
                                            holder.ivLike.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_love_red));
                                        }
                                        data.setLikeQuantity(data.getLikeQuantity()+1);
                                    }
                                    if(shown){
                                        holder.tvUpvoteNum.setText(data.getLikeQuantity().toString());
                                    }

                                    // Raises the shared edit flag in CommonConfig after the server
                                    // accepted the change.
                                    CommonConfig.INSTANCE.setIsEditVideoInfo(true);
                                }
                            });
                }else{
                    EventBus.getDefault().post(new BaseEvent("HOME_SHOW_LOGIN", null));
                }
            }
        });

        // Star (collect) follows the same flow as like: toggle on the server, then flip the flag
        // (null counted as false), swap the icon and move the star count by one.
        holder.ivStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isLogin()){
                    EasyHttp.get(((LifecycleOwner) mContext))
                            .api(new VideoStarApi().setVideoId(data.getId()))
                            .request(new HttpCallback<HttpData<VideoStarApi.DataBean>>((OnHttpListener) mContext) {
                                @Override
                                public void onSucceed(HttpData<VideoStarApi.DataBean> data1) {
                                    // The opposite of the captured flag becomes the new state, so
                                    // a null star flag becomes true.
                                    if(!(data.getStar()!=null ? data.getStar():false)) {
                                        data.setStar(true);
                                    }else {
                                        data.setStar(false);
                                    }

                                    int current = holder.getAdapterPosition();
                                    boolean shown = current != RecyclerView.NO_POSITION && current < mVideoBeans.size() && mVideoBeans.get(current) == data;
                                    if(!data.getStar()){
                                        if(shown){
                                            holder.ivStar.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_collect_white));
                                        }
                                        data.setStarQuantity(data.getStarQuantity()-1);
                                    }else{
                                        if(shown){
                                            holder.ivStar.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_collect_yellow));
                                        }
                                        data.setStarQuantity(data.getStarQuantity()+1);
                                    }

                                    if(shown){
                                        holder.tvCollectNum.setText(data.getStarQuantity().toString());
                                    }

                                    CommonConfig.INSTANCE.setIsEditVideoInfo(true);

                                }
                            });
                }else{
                    EventBus.getDefault().post(new BaseEvent("HOME_SHOW_LOGIN", null));
                }

            }
        });

        // Sharing first loads the author's profile through UserApi. The dialog only opens when the
        // response carries data, since the share links need its meCode.
        holder.viewShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isLogin()){

                    EasyHttp.get((LifecycleOwner) mContext)
                            .api(new UserApi().setId(data.getUserId()))
                            .request(new HttpCallback<HttpData<UserApi.DataBean>>((OnHttpListener) mContext) {
                                @Override
                                public void onSucceed(HttpData<UserApi.DataBean> result) {

                                    // When the user lookup returns no data, nothing opens.
                                    if(result.getData() != null){
                                        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.video_share_dialog) {
                                            @Override
                                            public void onBind(CustomDialog dialog, View v) {
                                                // The headline depends on the author role and is
                                                // stored in the shared field that both WeChat
                                                // entries read.
                                                switch (data.getUserRole()){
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

                                                LinearLayout itemWx = v.findViewById(R.id.item_wx);
                                                LinearLayout itemPyq = v.findViewById(R.id.item_pyq);
                                                LinearLayout itemXz = v.findViewById(R.id.item_xz);

                                                itemXz.setVisibility(View.VISIBLE);

                                                // Download is allowed when the video's download
                                                // switch is on. Otherwise it is allowed only when
                                                // the stored user id matches the author, and the
                                                // icon turns gray when it is not.
                                                if(data.getDownloadSwitch() != null && data.getDownloadSwitch()){
                                                    isDownload = true;
                                                    ivDownload.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.icon_download));
                                                }else {
                                                    if (MMKVUtil.getString("user_id","").equals(data.getUserId().toString())) {
                                                        isDownload = true;
                                                        ivDownload.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.icon_download));
                                                    }else{
                                                        isDownload = false;
                                                        ivDownload.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.icon_download_gray));
                                                    }
                                                }

                                                // The download entry checks isDownload at click
                                                // time, so it uses the value set by the most recent
                                                // dialog bind.
                                                itemXz.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        if(isDownload){
                                                            // The progress dialog's bind callback stores the
                                                            // dialog and its bar in fields that the download
                                                            // listener below reads.
                                                            CustomDialog.show(new OnBindView<CustomDialog>(R.layout.alert_dialog_download_progress) {
                                                                @Override
                                                                public void onBind(CustomDialog dialog, View v) {
                                                                    pDialog = dialog;
                                                                    mProgressBar = v.findViewById(R.id.d_progress_bar);
                                                                }
                                                            })
                                                                    .setAlign(CustomDialog.ALIGN.CENTER)
                                                                    .setMaskColor(ContextCompat.getColor(mContext, R.color.black30));

                                                            // The file name uses the current millisecond time,
                                                            // e.g. VID_123.mp4, so repeated saves get different
                                                            // names.
                                                            String name = "VID_" + System.currentTimeMillis() + ".mp4";

                                                            ContentValues values = new ContentValues();
                                                            values.put(MediaStore.Video.Media.DISPLAY_NAME, name);
                                                            values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                                                            // From Android Q the row is placed with a relative
                                                            // path under DCIM/Camera. Older versions write the
                                                            // absolute path into the DATA column instead.
                                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                                                // 高版本
                                                                values.put(MediaStore.Video.Media.RELATIVE_PATH, "DCIM/Camera");
                                                            } else {
                                                                // 低版本
                                                                values.put(MediaStore.Video.Media.DATA, "/sdcard/DCIM/Camera/" + name);
                                                            }

                                                            // Inserting the row creates the gallery entry first;
                                                            // its URI then becomes the download target.
                                                            Uri uri = mContext.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                                                            // FileContentResolver lets EasyHttp write the
                                                            // download through the content resolver into that
                                                            // URI under the chosen name.
                                                            FileContentResolver fileContentResolver = new FileContentResolver(mContext.getContentResolver(), uri, name);


                                                            // The URL is cut at the first ".mp4" and the suffix
                                                            // added back, dropping anything after it:
                                                            // "a/b.mp4?x=1" becomes "a/b.mp4".
                                                            EasyHttp.download(((LifecycleOwner) mContext))
                                                                    .method(HttpMethod.GET)
                                                                    .file(fileContentResolver)
                                                                    .url(data.getVideoUrl().split("\\.mp4")[0] +".mp4")
                                                                    .listener(new OnDownloadListener() {
                                                                        // onStart, onProgress, onComplete and onError all
                                                                        // use mProgressBar, and the last two also dismiss
                                                                        // pDialog, so both fields must have been set by the
                                                                        // progress dialog's bind.
                                                                        @Override
                                                                        public void onStart(File file) {
                                                                            mProgressBar.setVisibility(View.VISIBLE);
                                                                        }

                                                                        @Override
                                                                        public void onProgress(File file, int progress) {
                                                                            mProgressBar.setProgress(progress);
                                                                        }

                                                                        // On success the bar is hidden, a saved-to-album
                                                                        // toast is shown and the progress dialog closes.
                                                                        @Override
                                                                        public void onComplete(File file) {
                                                                            mProgressBar.setVisibility(View.GONE);
                                                                            ToastUtils.show("保存视频到相册");
                                                                            pDialog.dismiss();
                                                                        }

                                                                        // On failure the exception message is appended to
                                                                        // the error toast and the dialog also closes.
                                                                        @Override
                                                                        public void onError(File file, Exception e) {
                                                                            mProgressBar.setVisibility(View.GONE);
                                                                            ToastUtils.show("下载出错：" + e.getMessage());
                                                                            if (uri != null) {
                                                                                mContext.getContentResolver().delete(uri, null, null);
                                                                            }
                                                                            pDialog.dismiss();
                                                                        }

                                                                        @Override
                                                                        public void onEnd(File file) {

                                                                        }
                                                                    })
                                                                    .start();

                                                        }else{
                                                            // Shown when neither the download switch nor
                                                            // ownership allows saving.
                                                            ToastUtils.show("该视频不允许下载!");
                                                        }

                                                    }
                                                });


                                                // WeChat friend share needs the cover bitmap cached
                                                // in CommonConfig. Until it exists, a toast says the
                                                // cover is still loading and nothing is shared.
                                                itemWx.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        if(CommonConfig.INSTANCE.getVideoImgBitmap() != null){
                                                            CommonConfig.INSTANCE.setRefreshRecommendVideo(false);
                                                            // The share link carries the video id and the meCode
                                                            // from the profile lookup. The title wraps the role
                                                            // headline and the author's account id. The
                                                            // recommend-refresh flag is cleared first.
                                                            WxShareAndLoginUtils.WxUrlShare1(mContext, "http://share.video.example/#/Video?videoId=" + data.getId()  +"&meCode="+ result.getData().getMeCode(),shareTitleTxt +" #账号" + data.getUserId() + "”", data.getVideoTitle() , CommonConfig.INSTANCE.getVideoImgBitmap(), WxShareAndLoginUtils.WECHAT_FRIEND);
                                                            // After handing off to WeChat, the share is reported
                                                            // to the server and the dialog closes.
                                                            share(data.getId());
                                                            dialog.dismiss();
                                                        }else{
                                                            ToastUtils.show("视频封面正在加载中~");
                                                        }

                                                    }
                                                });
                                                // Moments share is the same as the friend share
                                                // apart from the WECHAT_MOMENT target.
                                                itemPyq.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        if(CommonConfig.INSTANCE.getVideoImgBitmap() != null){
                                                            CommonConfig.INSTANCE.setRefreshRecommendVideo(false);
                                                            WxShareAndLoginUtils.WxUrlShare1(mContext, "http://share.video.example/#/Video?videoId=" + data.getId()  +"&meCode="+ result.getData().getMeCode() ,shareTitleTxt +" #账号" + data.getUserId() + "”", data.getVideoTitle() , CommonConfig.INSTANCE.getVideoImgBitmap(), WxShareAndLoginUtils.WECHAT_MOMENT);
                                                            share(data.getId());
                                                            dialog.dismiss();
                                                        }else{
                                                            ToastUtils.show("视频封面正在加载中~");
                                                        }


                                                    }
                                                });
                                            }
                                        }).setAlign(CustomDialog.ALIGN.BOTTOM)
                                                .setMaskColor(ContextCompat.getColor(mContext, R.color.black30));
                                    }

                                }
                            });

                }else{
                    EventBus.getDefault().post(new BaseEvent("HOME_SHOW_LOGIN", null));
                }

            }
        });




        // Following asks for confirmation in a centered dialog. Cancel just closes it.
        holder.ivAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isLogin()){
                    CustomDialog.show(new OnBindView<CustomDialog>(R.layout.video_attention_dialog) {
                        @Override
                        public void onBind(CustomDialog dialog, View v) {
                            ShapeTextView btnCancel = v.findViewById(R.id.btn_cancel);
                            ShapeTextView btnAffirm = v.findViewById(R.id.btn_affirm);
                            btnCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            btnAffirm.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The author's user id is passed through setVideoId of
                                    // PersonalUserStarApi.
                                    EasyHttp.get(((LifecycleOwner) mContext))
                                            .api(new PersonalUserStarApi().setVideoId(data.getUserId()))
                                            .request(new HttpCallback<HttpData<PersonalUserStarApi.DataBean>>((OnHttpListener) mContext) {
                                                @Override
                                                public void onSucceed(HttpData<PersonalUserStarApi.DataBean> result) {
                                                    // On success the edit flag is raised,
                                                    // attention_success is broadcast and this page's
                                                    // follow button is hidden. Other pages by the same
                                                    // author update only on a later bind.
                                                    CommonConfig.INSTANCE.setIsEditVideoInfo(true);
                                                    EventBus.getDefault().post(new BaseEvent("attention_success", null));
                                                    holder.ivAttention.setVisibility(View.GONE);
                                                }
                                            });
                                    // The dialog closes right after the request is sent, without
                                    // waiting for the response.
                                    dialog.dismiss();
                                }
                            });
                        }
                    }).setAlign(CustomDialog.ALIGN.CENTER)
                            .setMaskColor(ContextCompat.getColor(mContext, R.color.black30));
                }else{
                    EventBus.getDefault().post(new BaseEvent("HOME_SHOW_LOGIN", null));
                }

            }
        });

        // Comments are opened elsewhere: the page position is wrapped in a VideoUpdateBean and
        // posted as a view_history_video_list_comment event.
        holder.viewComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoUpdateBean videoUpdateBean = new VideoUpdateBean();
                videoUpdateBean.setPosition(position);
                EventBus.getDefault().post(new BaseEvent("view_history_video_list_comment", videoUpdateBean));
            }
        });
        // Records the position of the record last bound to this page.
        holder.mPosition = position;

    }

    /**
     * Reports one share of the video to the server and raises the edit flag on success. Failures
     * change nothing locally.
     */
    private void share(int id){
        EasyHttp.get(((LifecycleOwner) mContext))
                .api(new VideoShareApi().setVideoId(id))
                .request(new HttpCallback<HttpData<VideoShareApi.DataBean>>((OnHttpListener) mContext) {
                    @Override
                    public void onSucceed(HttpData<VideoShareApi.DataBean> data1) {
                        CommonConfig.INSTANCE.setIsEditVideoInfo(true);
                    }
                });
    }

    /**
     * Controls which bind calls fill a page; pages skipped here are bound again once the start
     * position has been bound.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Example: with mIndex = 3, binds for positions 0 to 2 do nothing at first. Position 3
        // binds, resets mIndex to 0, and every later bind goes straight through.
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

    /**
     * Login state is the stored IS_LOGIN flag, false when never written.
     */
    private boolean isLogin(){
        return MMKVUtil.getBoolean("IS_LOGIN", false);
    }

    /**
     * Cancels the preload of the page leaving the screen, using the video URL stored at
     * bind. Pages never filled by a bind have none and are skipped.
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if(holder.mVideoUrl != null){
            PreloadManager.getInstance(holder.itemView.getContext()).removePreloadTask(holder.mVideoUrl);
        }

    }

    /**
     * A null list counts as zero pages.
     */
    @Override
    public int getItemCount() {
        return mVideoBeans != null ? mVideoBeans.size() : 0;
    }

    /**
     * Caches every view of one page so that binding does no lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TikTokView mTikTokView;
        public ImageView mThumb;
        public FrameLayout mPlayerContainer;

        private ImageView ivHead;
        public TextView tvUsername;
        public MoreTextView tvContentNew;
        public TextView tvUpvoteNum;
        public TextView tvCommentNum;
        public TextView tvCollectNum;
        public TextView tvAddress;
        public ImageView ivAttention;
        public ImageView ivLike;
        public ImageView ivStar;
        public LinearLayout viewComment;
        public LinearLayout viewShare;
        public LinearLayout llSkill;
        public TextView tvMore;
        public ShapeLinearLayout llRed,llGreen,llBlue;
        public ImageView ivRedIcon,ivGreenIcon,ivBlueIcon;
        public ShapeLinearLayout tvFull;
        public LinearLayout llAddress;
        public TextView tvShare;

        /**
         * Position of the record last bound here; 0 until the first bind.
         */
        public int mPosition;

        /**
         * Video URL queued for preloading by the last bind here; null until the first bind.
         */
        public String mVideoUrl;

        /**
         * Badge animator started by the last bind here, if any.
         */
        public ObjectAnimator mBadgeAnimator;

        /**
         * Most views are looked up inside the TikTokView, so the item layout must contain
         * tiktok_View or the lookups below throw.
         */
        ViewHolder(View itemView) {
            super(itemView);

            mTikTokView = itemView.findViewById(R.id.tiktok_View);
            // The avatar field is private and is reached only through this outer adapter.
            ivHead = mTikTokView.findViewById(R.id.iv_head);
            mThumb = mTikTokView.findViewById(R.id.iv_thumb);
            tvUsername = mTikTokView.findViewById(R.id.tv_username);
            tvContentNew =  mTikTokView.findViewById(R.id.tv_content_new);
            tvUpvoteNum = mTikTokView.findViewById(R.id.tv_upvote_num);
            tvCommentNum =  mTikTokView.findViewById(R.id.tv_comment_num);
            tvCollectNum = mTikTokView.findViewById(R.id.tv_collect_num);
            tvAddress = mTikTokView.findViewById(R.id.tv_address);
            ivAttention = mTikTokView.findViewById(R.id.iv_attention);
            ivLike = mTikTokView.findViewById(R.id.iv_like);
            ivStar = mTikTokView.findViewById(R.id.iv_star);
            viewComment =  mTikTokView.findViewById(R.id.view_comment);
            viewShare =  mTikTokView.findViewById(R.id.view_share);
            llSkill =  mTikTokView.findViewById(R.id.ll_skill);
            tvMore =  mTikTokView.findViewById(R.id.tv_more);
            llRed = mTikTokView.findViewById(R.id.ll_red);
            llGreen =  mTikTokView.findViewById(R.id.ll_green);
            llBlue = mTikTokView.findViewById(R.id.ll_blue);
            ivRedIcon = mTikTokView.findViewById(R.id.iv_red_icon);
            ivGreenIcon =  mTikTokView.findViewById(R.id.iv_green_icon);
            ivBlueIcon = mTikTokView.findViewById(R.id.iv_blue_icon);
            // These four are searched from the whole item view rather than from the TikTokView.
            mPlayerContainer = itemView.findViewById(R.id.container);
            tvFull = itemView.findViewById(R.id.tv_full);
            llAddress = itemView.findViewById(R.id.ll_address);
            tvShare = itemView.findViewById(R.id.tv_share);

            // Tags the item view with its holder so code that has only the view can get the cached
            // fields back.
            itemView.setTag(this);
        }
    }
}
