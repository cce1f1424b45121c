/*
 * Applies a fetched video-detail response to the video currently shown in FriendFragment. It first
 * copies the like and star counts and flags into the list record at mCurPos. It then refreshes the
 * visible ViewHolder: the comment count, the follow icon, the like and collect icons, the counters
 * and the share label. It also stores the comment count on the fragment and updates the fragment's
 * count label if there is one. Last, it loads the cover image into VideoBitmapTarget, after
 * clearing CommonConfig.videoImgBitmap.
 */
package com.telnera.ui

import android.view.View
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.telnera.R
import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.ui.video.VideoListAdapter
import com.telnera.ui.video.api.VideoGetByIdApi
import com.telnera.ui.video.api.VideoGetListApi
import com.telnera.utils.glide.GlideApp
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

/**
 * @Description :视频详情回调
 */
class VideoDetailCallback(private val fragment: FriendFragment) : HttpCallback<HttpData<VideoGetByIdApi.DataBean?>>(fragment) {
    override fun onSucceed(data: HttpData<VideoGetByIdApi.DataBean?>) {
        // The four fields of the record at mCurPos are written back so that the stored record
        // carries the latest counts and flags from the server.
        val dataBean: VideoGetListApi.DataBean.RecordsBean =
            fragment.mList[fragment.mCurPos]
        dataBean.likeQuantity = data.getData()?.likeQuantity
        dataBean.like = data.getData()?.like
        dataBean.starQuantity = data.getData()?.starQuantity
        dataBean.star = data.getData()?.star

        // The holder is read from the tag of the RecyclerView's child 0, so the detail is applied
        // to whichever item view sits first among the attached children.
        val mCurViewHolder: VideoListAdapter.ViewHolder = fragment.mRecyclerView!!.getChildAt(0).tag as VideoListAdapter.ViewHolder

        mCurViewHolder.tvCommentNum.text = data.getData()!!.commentQuantity.toString() + ""
        CommonConfig.videoImgBitmap = null

        // The follow icon is hidden when no user is signed in, when the video belongs to the
        // signed-in user, or when userStar is true; it is shown when userStar is false or null.
        if (CommonConfig.myselfBean != null) {
            if (CommonConfig.myselfBean!!.userId != data.getData()!!.userId) {
                if (data.getData()!!.userStar != null) {
                    if (data.getData()!!.userStar!!) {
                        mCurViewHolder.ivAttention.visibility = View.GONE
                    } else {
                        mCurViewHolder.ivAttention.visibility = View.VISIBLE
                    }
                } else {
                    mCurViewHolder.ivAttention.visibility = View.VISIBLE
                }
            } else {
                mCurViewHolder.ivAttention.visibility = View.GONE
            }
        } else {
            mCurViewHolder.ivAttention.visibility = View.GONE
        }

        //点赞
        if (data.getData()!!.like != true) {
            // like false or null picks the white heart and true picks the red one; the star block
            // below makes the same choice between the white and yellow collect icons.
            mCurViewHolder.ivLike.setImageDrawable(
                    ContextCompat.getDrawable(
                            fragment.requireActivity(),
                            R.mipmap.icon_love_white
                    )
            )
        } else {
            mCurViewHolder.ivLike.setImageDrawable(
                    ContextCompat.getDrawable(
                            fragment.requireActivity(),
                            R.mipmap.icon_love_red
                    )
            )
        }
        //收藏
        if (data.getData()!!.star != true) {
            mCurViewHolder.ivStar.setImageDrawable(
                    ContextCompat.getDrawable(
                            fragment.requireActivity(),
                            R.mipmap.icon_collect_white
                    )
            )
        } else {
            mCurViewHolder.ivStar.setImageDrawable(
                    ContextCompat.getDrawable(
                            fragment.requireActivity(),
                            R.mipmap.icon_collect_yellow
                    )
            )
        }
        // Null counts display "0"; the share label shows a number only when shareQuantity is above
        // zero, so a value of 0 or null shows 分享 instead.
        mCurViewHolder.tvUpvoteNum.text = if (data.getData()!!.likeQuantity != null) data.getData()!!.likeQuantity.toString() else "0"
        mCurViewHolder.tvCollectNum.text =
            if (data.getData()!!.starQuantity != null) data.getData()!!.starQuantity.toString() else "0"
        mCurViewHolder.tvShare.text =
            if (data.getData()!!.shareQuantity != null && data.getData()!!.shareQuantity!! > 0) {
                data.getData()!!.shareQuantity.toString()
            } else "分享"

        // Kept on the fragment so its label can read, for example, "12条评论"; tvCount may be absent,
        // in which case only the field is set.
        fragment.mCommentQuantity = data.getData()!!.commentQuantity!!
        if (fragment.tvCount != null){
            fragment.tvCount!!.text = "${fragment.mCommentQuantity}条评论"
        }
        // An empty videoImg skips loading; otherwise the bitmap is center-cropped, rounded by dp_1
        // converted to whole pixels, and handed to VideoBitmapTarget, while videoImgBitmap
        // stays cleared from above.
        if (data.getData()!!.videoImg != "") {
            GlideApp.with(fragment.requireActivity()).asBitmap().load(data.getData()!!.videoImg).transform(
                    MultiTransformation(
                            CenterCrop()
                            , RoundedCorners(fragment.resources.getDimension(com.lib.base.R.dimen.dp_1).toInt()))
            ).into(
                    VideoBitmapTarget()
            )
        }
    }

    /**
     * Failure only defers to the base callback; onStart and onEnd are empty, so this class drives
     * no loading state of its own.
     */
    override fun onFail(e: Exception?) {
        super.onFail(e)
    }

    override fun onEnd(call: Call) {
    }

    override fun onStart(call: Call) {
    }
}
