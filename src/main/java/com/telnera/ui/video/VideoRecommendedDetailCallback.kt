/*
 * Applies a single video's detail response to the recommended-video pager. onSucceed first copies
 * the like and star values into the cached list entry at mCurPos. It then redraws the counters and
 * icons on the attached page holder at mCurPos and stores the comment count on the fragment.
 * Finally it starts loading the cover into the shared CommonConfig.videoImgBitmap. The fragment's
 * mViewPagerImpl must be set before the response arrives.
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

class VideoRecommendedDetailCallback(fragment: VideoRecommendedItemFragment) : HttpCallback<HttpData<VideoGetByIdApi.DataBean>>(fragment) {
    private val fragment = fragment
    override fun onSucceed(data: HttpData<VideoGetByIdApi.DataBean>) {
        // A null detail changes nothing, neither the cached list nor the views.
        val detail = data.data
        if (detail != null){
            val viewPager = fragment.mViewPagerImpl
            // The child count is read once here, and the loop covers exactly that many attached
            // pages.
            val childCount = viewPager!!.childCount
            // The bound check skips the cache update when mCurPos is past the list. Null values
            // are stored as 0 or false, so a later rebind of this entry shows the refreshed
            // counts.
            if (fragment.mCurPos < fragment.mVideoList.size){
                var bean = fragment.mVideoList.get(fragment.mCurPos)
                bean.likeQuantity =  detail.likeQuantity ?: 0
                bean.like = detail.like ?: false
                bean.starQuantity = detail.starQuantity ?: 0
                bean.star = detail.star ?: false
            }
            // Only the attached page at mCurPos gets these values; its neighbours show their own.
            // Each child's tag must be a VideoListAdapter.ViewHolder, or the cast throws.
            for (i in 0 until childCount) {
                val child = fragment.mViewPagerImpl?.getChildAt(i)
                val holder = child?.tag as VideoListAdapter.ViewHolder
                if (holder.mPosition != fragment.mCurPos) continue
                holder.tvCommentNum.text = if (detail.commentQuantity != null) detail.commentQuantity.toString() else "0"
                // The cached cover is cleared before the load below replaces it, so until that
                // load finishes readers see null instead of the previous video's image.
                CommonConfig.videoImgBitmap = null
                // The follow icon shows only when someone is signed in and is not the author, and
                // userStar is null or false. For example, if the viewer is the author it is hidden
                // whatever userStar is, and if no one is signed in it is hidden too.
                if (CommonConfig.myselfBean != null){
                    if (CommonConfig.myselfBean!!.userId != detail.userId){
                        if (detail.userStar != null){
                            if (detail.userStar){
                                holder.ivAttention.visibility = View.GONE
                            }else{
                                holder.ivAttention.visibility = View.VISIBLE
                            }
                        }else{
                            holder.ivAttention.visibility = View.VISIBLE
                        }
                    }else{
                        holder.ivAttention.visibility = View.GONE
                    }
                }else{
                    holder.ivAttention.visibility = View.GONE
                }
                if(detail.like != true){
                    holder.ivLike.setImageDrawable(ContextCompat.getDrawable(fragment.requireActivity(),
                        R.mipmap.icon_love_white))
                }else{
                    holder.ivLike.setImageDrawable(ContextCompat.getDrawable(fragment.requireActivity(),
                        R.mipmap.icon_love_red))
                }
                if(detail.star != true){
                    holder.ivStar.setImageDrawable(ContextCompat.getDrawable(fragment.requireActivity(),
                        R.mipmap.icon_collect_white))
                }else{
                    holder.ivStar.setImageDrawable(ContextCompat.getDrawable(fragment.requireActivity(),
                        R.mipmap.icon_collect_yellow))
                }
                holder.tvUpvoteNum.text = if (detail.likeQuantity != null) detail.likeQuantity.toString() else "0"
                holder.tvCollectNum.text = if (detail.starQuantity != null) detail.starQuantity.toString() else "0"
                // Any positive share count is shown as a number, for example 3 gives "3". A zero
                // or null count shows the label text instead.
                holder.tvShare.text = if(detail.shareQuantity != null) {
                    if(detail.shareQuantity > 0) detail.shareQuantity.toString() else "分享"
                }else{
                    "分享"
                }
                // A null comment count becomes 0. The fragment keeps the value, and tvCount's
                // header text is updated only when that view exists.
                fragment.mCommentQuantity = detail.commentQuantity ?: 0
                fragment.tvCount?.let {
                    it.text = "${fragment.mCommentQuantity}条评论"
                }
                // An empty cover address skips the load and leaves the cached bitmap null.
                if (detail.videoImg != ""){
                    // The cover is loaded as a bitmap, center-cropped and rounded by the dp_1
                    // dimension. It reaches the shared cache only later, when the target fires,
                    // and only while its video is still the current one.
                    val loadId = detail.id
                    GlideApp.with(fragment.requireActivity()).asBitmap().load(detail.videoImg)
                        .transform(
                            MultiTransformation(
                                CenterCrop()
                                , RoundedCorners(fragment.resources.getDimension((com.lib.base.R.dimen.dp_1)).toInt())
                            )
                        )
                        .into(object : SimpleTarget<Bitmap?>() {
                            // This runs after onSucceed has returned, so code that reads
                            // videoImgBitmap straight away can still find it null.
                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                                if (fragment.mVideoList.getOrNull(fragment.mCurPos)?.id == loadId) {
                                    CommonConfig.videoImgBitmap = resource
                                }
                            }
                        })
                }
            }
        }
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
    }

    override fun onEnd(call: Call) {
    }

    override fun onStart(call: Call) {
    }

}
