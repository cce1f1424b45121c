/*
 * Applies the detail of the current video to both the data list and the visible pager pages. The
 * like and star fields of the mVideoList entry at mCurPos are refreshed first, with 0 or false
 * used for missing values. Each child of mViewPagerImpl is then reached through the ViewHolder
 * kept in its tag and given the same counts, icons and follow-button state. The fragment's comment
 * total and its tvCount label are updated too. The cover image is loaded asynchronously into the
 * shared CommonConfig.videoImgBitmap.
 */
package com.telnera.ui.video

import android.graphics.Bitmap
import android.view.View
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.MultiTransformation
import androidx.core.content.ContextCompat
import com.telnera.R
import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.ui.video.api.VideoGetByIdApi
import com.telnera.utils.glide.GlideApp
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

class VideoLocalDetailCallback(private val fragment: VideoLocalItemFragment) :
    HttpCallback<HttpData<VideoGetByIdApi.DataBean?>>(fragment) {

    override fun onSucceed(data: HttpData<VideoGetByIdApi.DataBean?>) {
        if (data.data != null) {
            // The child count is read once, so the loop walks only the pages currently attached to
            // the pager.
            val childCount = fragment.mViewPagerImpl!!.childCount
            // The bounds check keeps a stale mCurPos, for example 5 with a four-item list, from
            // indexing past the end.
            if (fragment.mCurPos < fragment.mVideoList.size){
                fragment.mVideoList[fragment.mCurPos].likeQuantity = if (data.data?.likeQuantity != null){
                    data.data?.likeQuantity
                } else 0

                fragment.mVideoList[fragment.mCurPos].like = if (data.data?.like != null) {
                    data.data?.like
                } else false

                fragment.mVideoList[fragment.mCurPos].starQuantity = if (data.data?.starQuantity != null){
                    data.data?.starQuantity
                } else 0

                fragment.mVideoList[fragment.mCurPos].star = if (data.data?.star != null){
                    data.data?.star
                } else false
            }

            for (i in 0 until childCount) {
                val itemView: View? = fragment.mViewPagerImpl?.getChildAt(i)
                // Every child is expected to carry its VideoListAdapter.ViewHolder as its tag, and
                // the cast fails otherwise.
                val holder = itemView?.tag as VideoListAdapter.ViewHolder
                holder.tvCommentNum.text = if (data.data!!.commentQuantity != null) {
                    data.data!!.commentQuantity.toString()
                } else "0"
                // Cleared before the new load so a bitmap from an earlier video is not reused;
                // when videoImg is empty it stays null.
                CommonConfig.videoImgBitmap = null
                // The follow icon is shown only to a logged-in user viewing someone else's video
                // that userStar does not mark as followed. With no logged-in user, or on the
                // user's own video, it is hidden.
                if (CommonConfig.myselfBean != null){
                    if (CommonConfig.myselfBean!!.userId != data.data!!.userId){
                        if (data.data!!.userStar != null){
                            if (data.data!!.userStar!!){
                                holder.ivAttention.visibility = View.GONE
                            }else{
                                holder.ivAttention.visibility = View.VISIBLE
                            }
                        }else {
                            holder.ivAttention.visibility = View.VISIBLE
                        }
                    }else{
                        holder.ivAttention.visibility = View.GONE
                    }
                }else {
                    holder.ivAttention.visibility = View.GONE
                }

                if (data.data!!.like != true) {
                    holder.ivLike.setImageDrawable(
                        ContextCompat.getDrawable(
                            fragment.requireActivity(),
                            R.mipmap.icon_love_white
                        )
                    )
                } else {
                    holder.ivLike.setImageDrawable(
                        ContextCompat.getDrawable(
                            fragment.requireActivity(),
                            R.mipmap.icon_love_red
                        )
                    )
                }

                if (data.data!!.star != true) {
                    holder.ivStar.setImageDrawable(
                        ContextCompat.getDrawable(
                            fragment.requireActivity(),
                            R.mipmap.icon_collect_white
                        )
                    )
                } else {
                    holder.ivStar.setImageDrawable(
                        ContextCompat.getDrawable(
                            fragment.requireActivity(),
                            R.mipmap.icon_collect_yellow
                        )
                    )
                }
                // Counts fall back to "0" when the server leaves them null.
                holder.tvUpvoteNum.text = if (data.data!!.likeQuantity != null) {
                    data.data!!.likeQuantity.toString()
                } else "0"

                holder.tvCollectNum.text = if (data.data!!.starQuantity != null) {
                    data.data!!.starQuantity.toString()
                } else "0"

                // The share label shows the count only when it is positive: 3 gives "3", while 0
                // or null fall back to the 分享 text.
                holder.tvShare.text = if (data.data!!.shareQuantity != null) {
                    if (data.data!!.shareQuantity!! > 0) {
                        data.data!!.shareQuantity.toString()
                    } else "分享"
                } else "分享"

                // The same value is assigned on every pass. When tvCount is present it shows the
                // value with a suffix, e.g. 12 becomes "12条评论".
                fragment.mCommentQuantity =
                    if (data.data!!.commentQuantity != null) data.data!!.commentQuantity!! else 0

                if (fragment.tvCount != null) {
                    fragment.tvCount!!.text = fragment.mCommentQuantity.toString() + "条评论"
                }

                if (data.data!!.videoImg != ""){
                    // Center crop first, then rounded corners whose radius is the dp_1 dimension
                    // in pixels, truncated to an int.
                    val loadId = data.data!!.id
                    GlideApp.with(fragment.requireActivity()).asBitmap().load(data.data!!.videoImg).transform(
                        MultiTransformation(
                            CenterCrop(),
                            RoundedCorners(
                                fragment.resources.getDimension(com.lib.base.R.dimen.dp_1).toInt())
                        )).into(object : SimpleTarget<Bitmap?>(){
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap?>?
                        ) {
                            // This runs after onSucceed has returned. One load starts per child
                            // page, and a load sets the shared bitmap only while its video is
                            // still the current one.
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

    //覆盖默认回调，不做处理
    override fun onEnd(call: Call) {
    }

    override fun onStart(call: Call) {
    }

}
