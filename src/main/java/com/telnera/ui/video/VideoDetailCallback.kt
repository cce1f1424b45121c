/*
 * Applies a single-video detail response to a VideoAttentionItemFragment. It first copies the like
 * and star flags and counts into the entry at mCurPos in mVideoList. Then it walks the attached
 * children of mViewPagerImpl and refreshes the ViewHolder at mCurPos, kept in its tag: comment,
 * like, collect and share counts, heart and star icons, and follow-button visibility. It also
 * stores the comment total on the fragment and its tvCount label. Finally it loads the video image
 * as a rounded, center-cropped bitmap into the shared CommonConfig.videoImgBitmap.
 */
package com.telnera.ui.video

import android.graphics.Bitmap
import android.view.View
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.telnera.R
import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.ui.video.api.VideoGetByIdApi
import com.telnera.utils.glide.GlideApp
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

/**
 * 视频总信息接口
 * */
class VideoDetailCallback(
    private val fragment: VideoAttentionItemFragment,
) : HttpCallback<HttpData<VideoGetByIdApi.DataBean>>(fragment) {
    /**
     * 表示服务器返回成功回调
     */
    override fun onSucceed(data: HttpData<VideoGetByIdApi.DataBean>) {
        // A null payload changes neither the local data nor any view.
        if (data.data != null) {
            //拿到 RecyclerView 展示的 item 数量。
            val itemCount = fragment.mViewPagerImpl!!.childCount
            //本地数据修改
            if (fragment.mCurPos< fragment.mVideoList.size) {
                fragment.mVideoList[fragment.mCurPos].likeQuantity =
                    if (data.data?.likeQuantity != null) data.data?.likeQuantity else 0
                fragment.mVideoList[fragment.mCurPos].like =
                    if (data.data?.like != null) data.data?.like else false
                fragment.mVideoList[fragment.mCurPos].starQuantity =
                    if (data.data?.starQuantity != null) data.data?.starQuantity else 0
                fragment.mVideoList[fragment.mCurPos].star =
                    if (data.data?.star != null) data.data?.star else false
            }
            // Only the attached page at mCurPos gets these values; its neighbours show their own.
            // Each child's tag must hold a VideoListAdapter.ViewHolder or the cast fails.
            for (i in 0 until itemCount) {
                //拿到 RecyclerView 展示的 ViewHolder。
                val vh =
                    fragment.mViewPagerImpl?.getChildAt(i)?.tag as VideoListAdapter.ViewHolder
                if (vh.mPosition != fragment.mCurPos) continue
                //修改其 ViewHolder 的 UI。
                //评论数量修改
                vh.tvCommentNum.text = if (data.data!!.commentQuantity != null) data.data!!.commentQuantity.toString() else "0"
                // The shared bitmap is cleared before each load, so it stays null until the Glide
                // target below sets it again.
                CommonConfig.videoImgBitmap = null
                // The follow button shows only when a user is present in myselfBean, the video
                // belongs to someone else, and userStar is null or false. Otherwise it is hidden.
                if (CommonConfig.myselfBean != null && CommonConfig.myselfBean!!.userId != data.data!!.userId && (data.data!!.userStar == null || !data.data!!.userStar!!)) {
                    vh.ivAttention.visibility = View.VISIBLE
                } else {
                    vh.ivAttention.visibility = View.GONE
                }
                //点赞
                if (data.data!!.like != true) {
                    // A false or null like flag shows the white heart, and true shows the red one.
                    // The collect icon below follows the same pattern with white and yellow.
                    vh.ivLike.setImageDrawable(fragment.requireActivity().let {
                        ContextCompat.getDrawable(
                            it, R.mipmap.icon_love_white
                        )
                    })
                } else {
                    vh.ivLike.setImageDrawable(fragment.requireActivity().let {
                        ContextCompat.getDrawable(
                            it, R.mipmap.icon_love_red
                        )
                    })
                }
                //收藏
                if (data.data!!.star != true) {
                    vh.ivStar.setImageDrawable(fragment.requireActivity().let {
                        ContextCompat.getDrawable(
                            it, R.mipmap.icon_collect_white
                        )
                    })
                } else {
                    vh.ivStar.setImageDrawable(fragment.requireActivity().let {
                        ContextCompat.getDrawable(
                            it, R.mipmap.icon_collect_yellow
                        )
                    })
                }
                //帖子点赞
                vh.tvUpvoteNum.text = if (data.data!!.likeQuantity != null) data.data!!.likeQuantity.toString() else "0"
                //帖子收藏
                vh.tvCollectNum.text = if (data.data!!.starQuantity != null) data.data!!.starQuantity.toString() else "0"
                //帖子分享
                vh.tvShare.text = if (data.data!!.shareQuantity != null && data.data!!.shareQuantity!! > 0) data.data!!.shareQuantity.toString() else "分享"
                // A null commentQuantity becomes 0.
                fragment.mCommentQuantity =
                    if (data.data!!.commentQuantity != null) data.data!!.commentQuantity!! else 0
                // tvCount is nullable, so the comment-count label is updated only when it exists,
                // for example "12条评论".
                if (fragment.tvCount != null)
                    fragment.tvCount!!.text= fragment.mCommentQuantity.toString() + "条评论" //修改评论的总数

                // Only an exact empty string skips the load.
                if (data.data!!.videoImg != "") {
                    /** 将图片转换为bitmap */
                    val loadId = data.data!!.id
                    GlideApp.with(fragment.requireActivity()).asBitmap()
                        .load(data.data!!.videoImg).transform(
                            MultiTransformation(
                                CenterCrop(), RoundedCorners(
                                    fragment.resources.getDimension(com.lib.base.R.dimen.dp_1).toInt()
                                )
                            )
                        ).into(object : SimpleTarget<Bitmap?>() {
                            // This runs asynchronously after onSucceed returns, and a load sets the
                            // shared bitmap only while its video is still the current one.
                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap?>?
                            ) {
                                if (fragment.mVideoList.getOrNull(fragment.mCurPos)?.id == loadId) {
                                    CommonConfig.videoImgBitmap = resource
                                }
                            }
                        })
                }
            }
        }
    }

    override fun onFail(e: Exception) {
        super.onFail(e)
    }

    override fun onStart(call: Call) {}

    override fun onEnd(call: Call) {}
}
