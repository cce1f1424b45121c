/*
 * Toggles the like state of the tapped comment. It sends one like request for the comment's id.
 * Only after success does it flip isLike locally, swap the heart icon, change likeQuantity by one
 * and update the count text. The response body is never read, so the new state comes purely from
 * the previous local isLike.
 */
package com.telnera.ui.video

import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.drake.brv.BindingAdapter
import com.telnera.R
import com.telnera.http.HttpData
import com.telnera.ui.video.api.CommentLikeApi
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

internal class CommentLikeAction(
    private val fragment: VideoAttentionItemFragment
) : (BindingAdapter.BindingViewHolder, Int) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, position: Int) {
        val comment = fragment.mCommentList[holder.modelPosition]
        EasyHttp.get(fragment.requireActivity())
            .api(
                CommentLikeApi().apply {
                    // The comment's id is sent in the field named videoId.
                    videoId = fragment.mCommentList[holder.modelPosition].id
                }
            )
            .request(object :
                HttpCallback<HttpData<CommentLikeApi.DataBean?>>(fragment) {
                // Empty overrides here and in onEnd replace the base class's start and end
                // handling, so nothing runs when the request starts or ends.
                override fun onStart(call: Call) {
                }

                override fun onSucceed(data: HttpData<CommentLikeApi.DataBean?>) {
                    // A null isLike is treated as 0 (not liked). Then 0 becomes 1, and any
                    // non-zero value, such as 1 or 2, becomes 0.
                    val bound = fragment.mCommentList.getOrNull(holder.modelPosition) === comment
                    var isLike = comment.isLike
                    if (comment.isLike == null) isLike = 0
                    comment.isLike = if (isLike == null || isLike != 0) 0 else 1
                    // After the flip, 0 means the like was just removed: the icon goes back to the
                    // plain one and the count drops by one, e.g. 5 becomes 4. A null count is
                    // taken as 0 before the step.
                    if (comment.isLike != null && comment.isLike == 0) {
                        if (bound) (holder.findView(R.id.iv_like) as ImageView).setImageDrawable(
                            ContextCompat.getDrawable(fragment.requireContext(), R.mipmap.icon_comment_like)
                        )
                        comment.likeQuantity =
                            (if (comment.likeQuantity == null) 0 else comment.likeQuantity!!) - 1
                        if (bound) (holder.findView(R.id.tv_like_count) as TextView).text =
                            comment.likeQuantity.toString()
                        fragment.toast("已取消点赞")
                    } else {
                        if (bound) (holder.findView(R.id.iv_like) as ImageView).setImageDrawable(
                            ContextCompat.getDrawable(fragment.requireContext(), R.mipmap.icon_love_red)
                        )
                        // Now liked: the red icon is shown and the count rises by one, e.g. 4
                        // becomes 5, with null again taken as 0.
                        comment.likeQuantity =
                            (if (comment.likeQuantity == null) 0 else comment.likeQuantity!!) + 1
                        if (bound) (holder.findView(R.id.tv_like_count) as TextView).text =
                            comment.likeQuantity.toString()
                        fragment.toast("点赞成功")
                    }
                }

                override fun onEnd(call: Call) {
                }

                // On failure the exception's message is shown as a toast. Local state stays
                // unchanged because the flip happens only in onSucceed.
                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    fragment.toast(e!!.message)
                }
            })
    }
}
