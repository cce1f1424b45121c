/*
 * Applies a video-detail response to the viewing-history screen. The record at the activity's
 * mCurPos in CommonConfig.viewingHistoryList first takes the like and star flags and counts, with
 * null mapped to 0 or false. Then the attached page at mCurPos has its counts, icons and
 * attention visibility set from that same data. The activity's comment total is
 * refreshed, and the cover image is loaded into CommonConfig through VideoImageTarget.
 */
package com.telnera.ui.sidebar

import android.view.View

import androidx.core.content.ContextCompat

import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.telnera.R
import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.ui.video.ViewHistoryVideoListAdapter
import com.telnera.ui.video.api.VideoGetByIdApi
import com.telnera.utils.glide.GlideApp
import com.hjq.http.listener.HttpCallback

import okhttp3.Call

class VideoDetailCallback(private val activity: ViewingHistoryVideoActivity) :
    HttpCallback<HttpData<VideoGetByIdApi.DataBean>>(activity) {
    override fun onStart(call: Call) {
    }

    override fun onSucceed(data: HttpData<VideoGetByIdApi.DataBean>) {
        // Read once before the loop.
        val childCount = activity.mViewPagerImpl!!.getChildCount()
        CommonConfig.viewingHistoryList[activity.mCurPos].likeQuantity =
            if (data.data?.likeQuantity != null) {
                data.data?.likeQuantity
            } else {
                0
            }
        CommonConfig.viewingHistoryList[activity.mCurPos].like =
            if (data.data?.like != null) {
                data.data?.like
            } else {
                false
            }
        CommonConfig.viewingHistoryList[activity.mCurPos].starQuantity =
            if (data.data?.starQuantity != null) {
                data.data?.starQuantity
            } else {
                0
            }
        CommonConfig.viewingHistoryList[activity.mCurPos].star =
            if (data.data?.star != null) {
                data.data?.star
            } else {
                false
            }
        for (i in 0 until childCount) {
            // Each child's tag must hold a ViewHistoryVideoListAdapter.ViewHolder; a missing or
            // different tag makes the cast throw and stops the remaining updates.
            val viewHolder = activity.mViewPagerImpl?.getChildAt(i)?.tag as ViewHistoryVideoListAdapter.ViewHolder
            // Only the page at mCurPos gets these values; its neighbours show their own.
            if (viewHolder.mPosition != activity.mCurPos) continue
            viewHolder!!.tvCommentNum.text = if (data.data!!.commentQuantity != null) {
                data.data!!.commentQuantity.toString()
            } else {
                "0"
            }
            // Cleared before the cover load so the global never keeps the previous video's bitmap;
            // it stays null until VideoImageTarget receives the new one.
            CommonConfig.videoImgBitmap = null;
            // The attention icon is visible only when myselfBean is set, its userId differs from
            // the video's userId, and userStar is false or null; every other case hides it.
            if (CommonConfig.myselfBean != null){
                if (!CommonConfig.myselfBean!!.userId.equals(data.data!!.userId)){
                    if (data.data!!.userStar!= null){
                        if (data.data!!.userStar){
                            viewHolder!!.ivAttention.visibility = View.GONE
                        }else{
                            viewHolder!!.ivAttention.visibility = View.VISIBLE
                        }
                    }else{
                        viewHolder!!.ivAttention.visibility = View.VISIBLE
                    }
                }else{
                    viewHolder!!.ivAttention.visibility = View.GONE
                }
            }else{
                viewHolder!!.ivAttention.visibility = View.GONE
            }
            // When like is true the red heart is used, and when star is true the yellow collect
            // icon is used; otherwise both show their white icons.
            if (data.data!!.like != true) {
                viewHolder!!.ivLike.setImageDrawable(
                    ContextCompat.getDrawable(
                        activity,
                        R.mipmap.icon_love_white
                    )
                )
            } else {
                viewHolder!!.ivLike.setImageDrawable(
                    ContextCompat.getDrawable(
                        activity,
                        R.mipmap.icon_love_red
                    )
                )
            }
            if (data.data!!.star != true) {
                viewHolder!!.ivStar.setImageDrawable(
                    ContextCompat.getDrawable(
                        activity,
                        R.mipmap.icon_collect_white
                    )
                )
            } else {
                viewHolder!!.ivStar.setImageDrawable(
                    ContextCompat.getDrawable(
                        activity,
                        R.mipmap.icon_collect_yellow
                    )
                )
            }
            // Counts fall back to the text 0 when null, as the comment count above does.
            viewHolder!!.tvUpvoteNum.text = if (data.data!!.likeQuantity != null) {
                data.data!!.likeQuantity.toString()
            } else {
                "0"
            }
            viewHolder!!.tvCollectNum.text = if (data.data!!.starQuantity != null) {
                data.data!!.starQuantity.toString()
            } else {
                "0"
            }
            // Only a positive share count is shown as a number, and zero, negative or null shows
            // the fixed label instead, so 3 gives 3 and 0 gives the label.
            viewHolder!!.tvShare.text = if (data.data!!.shareQuantity != null) {
                if (data.data!!.shareQuantity > 0)
                    data.data!!.shareQuantity.toString()
                else "分享"
            } else {
                "分享"
            }

            // Stored on the activity as well as shown, so with 12 comments tvCount reads 12
            // followed by the comment suffix. A null count gives 0, and the text is skipped when
            // tvCount is null.
            activity.mCommentQuantity =
                if (data.data!!.commentQuantity != null) data.data!!.commentQuantity
                else 0
            if (activity.tvCount != null) {
                activity.tvCount!!.text = activity.mCommentQuantity.toString() + "条评论"
            }
            // The cover is requested only when videoImg is non-empty, centre-cropped and rounded
            // by the dp_1 dimension, and delivered to VideoImageTarget.
            if (data.data!!.videoImg != ""){
                GlideApp.with(activity)
                    .asBitmap()
                    .load(data.data!!.videoImg)
                    .transform(
                        MultiTransformation(
                            CenterCrop(),
                            RoundedCorners(activity.getResources().getDimension(com.lib.base.R.dimen.dp_1).toInt())
                        )
                    )
                    .into(VideoImageTarget())
            }
        }
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
    }

    override fun onEnd(call: Call) {
    }
}
