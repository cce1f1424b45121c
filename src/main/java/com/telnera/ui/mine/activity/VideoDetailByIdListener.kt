/*
 * Handles the reply to a video detail request for MineVideoActivity. It first copies the like and
 * star state into the current list entry. It then refreshes the counters, icons and cover image of
 * the attached pager child at mCurPos, and the activity's comment total. It reads activity.mCurPos,
 * mList, mViewPagerImpl and tvCount, so the activity must set these before the reply arrives.
 */
package com.telnera.ui.mine.activity

import android.graphics.Bitmap
import android.view.View
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.telnera.R
import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.ui.mine.MineVideoListAdapter
import com.telnera.ui.mine.api.VideoGetMyListApi
import com.telnera.utils.glide.GlideApp
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

/**
 *    描述  : 视频详情
 */
class VideoDetailByIdListener internal constructor(private val activity: MineVideoActivity) :
    HttpCallback<HttpData<VideoGetMyListApi.DataBean.RecordsBean>>(activity) {
    /**
     * Nothing happens when data.data is null, so the list and the views keep their earlier values.
     */
    override fun onSucceed(data: HttpData<VideoGetMyListApi.DataBean.RecordsBean>) {
        if (data.data != null) {
            // The child count is read once, and only the views attached at this moment are
            // refreshed.
            val count = activity.mViewPagerImpl!!.childCount
            // The entry is updated only when mCurPos is a valid index, but the views below are
            // refreshed either way. Null fields from the server are stored as 0 or false.
            if (activity.mCurPos < activity.mList.size) {
                activity.mList[activity.mCurPos].likeQuantity =
                    if (data.data?.likeQuantity != null) data.data?.likeQuantity else 0
                activity.mList[activity.mCurPos].like =
                    if (data.data?.like != null) data.data?.like else false
                activity.mList[activity.mCurPos].starQuantity =
                    if (data.data?.starQuantity != null) data.data?.starQuantity else 0
                activity.mList[activity.mCurPos].star =
                    if (data.data?.star != null) data.data?.star else false
            }

            // Only the attached page at mCurPos gets this data; its neighbours show their own.
            // Each child's tag must be a MineVideoListAdapter.ViewHolder, or the cast throws.
            for (i in 0 until count) {
                val holder = activity.mViewPagerImpl?.getChildAt(i)?.tag as MineVideoListAdapter.ViewHolder
                if (holder.mPosition != activity.mCurPos) continue
                holder.tvCommentNum.text =
                    if (data.data!!.commentQuantity != null) "${data.data!!.commentQuantity}" else "0"
                // The attention icon is visible only when a logged-in user views another user's
                // video that they have not starred (userStar null or false). It is hidden for the
                // user's own video, when no user is set, or when userStar is true.
                if (CommonConfig.myselfBean != null && CommonConfig.myselfBean!!.userId != data.data!!.userId) {
                    if (data.data!!.userStar == null || !data.data!!.userStar!!) {
                        holder.ivAttention.visibility = View.VISIBLE
                    } else {
                        holder.ivAttention.visibility = View.GONE
                    }
                } else {
                    holder.ivAttention.visibility = View.GONE
                }
                // With like false or null the white heart is shown, with like true the red one.
                // Star works the same way, with white and yellow icons.
                if (data.data!!.like != true) {
                    holder.ivLike.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.icon_love_white))
                } else {
                    holder.ivLike.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.icon_love_red))
                }

                if (data.data!!.star != true) {
                    holder.ivStar.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.icon_collect_white))
                } else {
                    holder.ivStar.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.icon_collect_yellow))
                }
                holder.tvUpvoteNum.text =
                    if (data.data!!.likeQuantity != null) "${data.data!!.likeQuantity}" else "0"
                holder.tvCollectNum.text =
                    if (data.data!!.starQuantity != null) "${data.data!!.starQuantity}" else "0"
                // The share label shows the count only when it is positive: 5 shows "5", while 0
                // or null shows "分享".
                holder.tvShare.text =
                    if (data.data!!.shareQuantity != null && data.data!!.shareQuantity!! > 0) "${data.data!!.shareQuantity}" else "分享"
                // The shared cover bitmap is cleared before the image is loaded again.
                CommonConfig.videoImgBitmap = null
                // The comment total is kept on the activity, with null becoming 0. A total of 12
                // shows "12条评论" when tvCount exists.
                activity.mCommentQuantity = if (data.data!!.commentQuantity != null) data.data!!.commentQuantity!! else 0
                    if (activity.tvCount != null) {
                        activity.tvCount!!.text = "${activity.mCommentQuantity}条评论"
                    }
                // The cover is loaded only when videoImg is not an empty string. It is
                // center-cropped, then its corners are rounded by dp_1 truncated to Int.
                if (data.data!!.videoImg != "") {
                    GlideApp.with(activity)
                        .asBitmap().load(data.data!!.videoImg)
                        .transform(
                            MultiTransformation<Bitmap>(
                                CenterCrop(), RoundedCorners(
                                    activity.resources
                                        .getDimension(com.lib.base.R.dimen.dp_1).toInt()
                                )
                            )
                        )
                        .into(VideoDetailImgTarget())
                }
            }
        }
    }

    /**
     * Start and end are overridden as no-ops, replacing whatever the base callback does at those
     * points.
     */
    override fun onStart(call: Call) {}

    /**
     * Failures go to the base handling unchanged.
     */
    override fun onFail(e: Exception) {
        super.onFail(e)
    }

    override fun onEnd(call: Call) {}
}
