/*
 * Toggles the like on a comment row. A click sends CommentLikeApi for that row's comment. Only
 * after the server reports success does it flip the local isLike flag, swap the heart icon, move
 * likeQuantity by one and show a toast. All state lives in the activity.mCommentList entry at
 * holder.modelPosition when tapped. The row's views are set directly here while the row still
 * shows that entry, and no adapter notify or rebind takes place.
 */
package com.telnera.ui.sidebar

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

/**
 * Serves as a row click handler. The position argument is ignored in favor of
 * holder.modelPosition.
 */
internal class CommentLikeClickAction(val activity: ViewingHistoryVideoActivity) : Function2<BindingAdapter.BindingViewHolder, Int, Unit> {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, position: Int) {
        val comment = activity.mCommentList[holder.modelPosition]
        EasyHttp.get(activity).api(
            CommentLikeApi().apply {
                // The comment's own id is what goes into setVideoId.
                setVideoId(activity.mCommentList[holder.modelPosition].id)
            }
        ).request(object : HttpCallback<HttpData<CommentLikeApi.DataBean>>(activity) {
            override fun onStart(call: Call?) {}
            override fun onSucceed(data: HttpData<CommentLikeApi.DataBean>) {   //点赞成功 设置点赞数量
                val bound = activity.mCommentList.getOrNull(holder.modelPosition) === comment
                // A null isLike counts as not liked. For example, null or 0 becomes 1, and any
                // nonzero value becomes 0.
                if ((comment.isLike ?: 0) != 0) {
                    comment.isLike = 0
                } else {
                    comment.isLike = 1
                }

                // This branch follows the new state just written, so the icon and count match the
                // flag after the flip.
                if (comment.isLike != 0) {
                    if (bound) holder.itemView.findViewById<ImageView>(R.id.iv_like)
                        .setImageDrawable(
                            ContextCompat.getDrawable(
                                activity,
                                R.mipmap.icon_love_red
                            )
                        )
                    // A null count is taken as 0, so the first like on a null count shows 1.
                    comment.likeQuantity =
                        (comment.likeQuantity ?: 0) + 1
                    if (bound) holder.itemView.findViewById<TextView>(R.id.tv_like_amount).text =
                        comment.likeQuantity.toString()
                    activity.toast("点赞成功")
                } else {
                    if (bound) holder.itemView.findViewById<ImageView>(R.id.iv_like)
                        .setImageDrawable(
                            ContextCompat.getDrawable(
                                activity,
                                R.mipmap.icon_comment_like
                            )
                        )
                    // Unliking subtracts one, with null again taken as 0.
                    comment.likeQuantity =
                        (comment.likeQuantity ?: 0) - 1
                    if (bound) holder.itemView.findViewById<TextView>(R.id.tv_like_amount).text =
                        comment.likeQuantity.toString()
                    activity.toast("已取消点赞")
                }
            }

            // On failure, isLike and the count stay as they were, and the exception message is
            // shown.
            override fun onFail(e: java.lang.Exception) {
                super.onFail(e)
                activity.toast(e.message)
            }

            override fun onEnd(call: Call?) {}
        })
    }
}
