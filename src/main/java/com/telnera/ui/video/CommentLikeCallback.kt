/*
 * Updates one child comment row after a like request succeeds. It toggles the cached like flag of
 * the reply tapped, moves its like count by one, and, while the row still shows that reply,
 * repaints the heart icon and count text directly in the views without rebinding the adapter.
 * The response body is not read, so the new state comes only from the cached flag. On failure,
 * the base callback runs first and the message is also shown as a toast.
 */
package com.telnera.ui.video

import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.drake.brv.BindingAdapter.BindingViewHolder
import com.telnera.R
import com.telnera.http.HttpData
import com.telnera.ui.video.api.CommentLikeApi
import com.telnera.ui.video.api.CommentListApi
import com.hjq.http.listener.HttpCallback

import kotlin.jvm.internal.Ref

import okhttp3.Call

/**
 * item holds the parent comment whose records list contains the child rows, and holder is the
 * tapped child row. Both are the same references the click handler used to send the request.
 */
class CommentLikeCallback(
    private val fragment: VideoAttentionItemFragment,
    private val item: Ref.ObjectRef<Any?>,
    private val holder: BindingViewHolder
) : HttpCallback<HttpData<CommentLikeApi.DataBean>>(fragment) {
    private val child =
        (item.element as CommentListApi.DataBean.RecordsBean).records[holder.modelPosition] as CommentListApi.DataBean.RecordsBean.RecordsChildBean

    override fun onSucceed(data: HttpData<CommentLikeApi.DataBean>) {
        val bound = (item.element as CommentListApi.DataBean.RecordsBean).records.getOrNull(holder.modelPosition) === child
        // A null flag counts as not liked, so null or 0 becomes 1 and any other value becomes 0;
        // for example, null turns into 1 and the red-heart branch runs.
        var isLike = if (child.isLike != null
        ) child.isLike!! else 0
        child.isLike =
            if (isLike == 0) 1 else 0
        // Branches on the value just written, not on anything in the server reply.
        if (child.isLike != 0) {
                if (bound) holder.itemView.findViewById<ImageView>(R.id.iv_like)
                    .setImageDrawable(
                        ContextCompat.getDrawable(
                            fragment.requireContext(),
                            R.mipmap.icon_love_red
                        )
                    )
                // A null count is read as 0, so a first like shows 1; a count of 4 becomes 5 and
                // is written back before the text is set from the model.
                var likeNum =
                    child.likeQuantity
                        ?: 0
                ++likeNum;
                child.likeQuantity =
                    likeNum
                if (bound) holder.itemView.findViewById<TextView>(R.id.tv_like)
                    .text =
                    child.likeQuantity
                        .toString()
                fragment.toast("点赞成功")
            } else {
                if (bound) holder.itemView.findViewById<ImageView>(R.id.iv_like)
                    .setImageDrawable(
                        ContextCompat.getDrawable(
                            fragment.requireContext(),
                            R.mipmap.icon_comment_like
                        )
                    )
                // The same read-modify-write as the like branch, but one lower; for example, 5
                // becomes 4.
                var likeNum =
                    child.likeQuantity
                        ?: 0
                --likeNum;
                child.likeQuantity =
                    likeNum

                if (bound) holder.itemView.findViewById<TextView>(R.id.tv_like)
                    .text =
                    child.likeQuantity
                        .toString()
                fragment.toast("已取消点赞")
            }
    }

    /**
     * Empty overrides, so this callback does nothing when the request starts or ends.
     */
    override fun onStart(call: Call) {
    }

    override fun onEnd(call: Call) {
    }

    /**
     * The base handler runs before the exception message is toasted.
     */
    override fun onFail(e: Exception?) {
        super.onFail(e)
        fragment.toast(e!!.message)
    }
}
