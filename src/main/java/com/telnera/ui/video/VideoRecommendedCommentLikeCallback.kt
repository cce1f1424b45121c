/*
 * Applies a successful like or unlike reply to one child comment row. The record at the holder's
 * position in the parent RecordsBean when tapped has its isLike flipped and its like count moved
 * by one. While the row still shows it, the row's icon and count text are then changed in place,
 * without rebinding the list. Failures toast the exception message.
 */
package com.telnera.ui.video

import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.drake.brv.BindingAdapter
import com.telnera.R
import com.telnera.http.HttpData
import com.telnera.ui.video.api.CommentLikeApi
import com.telnera.ui.video.api.CommentListApi
import com.telnera.ui.video.api.CommentListApi.DataBean.RecordsBean.RecordsChildBean
import com.hjq.http.listener.HttpCallback
import kotlin.jvm.internal.Ref
import okhttp3.Call

internal class VideoRecommendedCommentLikeCallback(
    private val fragment: VideoRecommendedItemFragment,
    private val item: Ref.ObjectRef<Any?>,
    private val holder: BindingAdapter.BindingViewHolder
) : HttpCallback<HttpData<CommentLikeApi.DataBean>>(fragment) {
    private val childItem =
        (item.element as CommentListApi.DataBean.RecordsBean).records[holder.modelPosition] as RecordsChildBean

    override fun onSucceed(data: HttpData<CommentLikeApi.DataBean>) {
        // The new state is worked out from the cached model, not from the response body.
        val dataObject =
            item.element as CommentListApi.DataBean.RecordsBean
        val bound = dataObject.records.getOrNull(holder.modelPosition) === childItem
        // Setting null to 0 first means a comment never liked before turns liked on the first
        // success.
        if (childItem.isLike == null) {
            childItem.isLike = 0
        }
        // Toggle the like state: 0 means not liked
        childItem.isLike = if (childItem.isLike == 0) 1 else 0
        if (childItem.isLike != 0) {
            val ivLike = holder.itemView.findViewById<ImageView>(R.id.iv_like)
            if (bound) ivLike.setImageDrawable(
                ContextCompat.getDrawable(
                    fragment.requireContext(),
                    R.mipmap.icon_love_red
                )
            )
            // A null count is treated as 0, so the first like shows 1, and unliking from a null
            // count gives -1.
            childItem.setLikeQuantity((childItem.likeQuantity ?: 0) + 1)
            val tvLikeCount = holder.itemView.findViewById<TextView>(R.id.tv_fabulous_count)
            if (bound) tvLikeCount.text = childItem.likeQuantity.toString()
            fragment.toast("点赞成功")
        } else {
            val ivLike = holder.itemView.findViewById<ImageView>(R.id.iv_like)
            if (bound) ivLike.setImageDrawable(
                ContextCompat.getDrawable(
                    fragment.requireContext(),
                    R.mipmap.icon_comment_like
                )
            )
            childItem.setLikeQuantity((childItem.likeQuantity ?: 0) - 1)
            val tvLikeCount = holder.itemView.findViewById<TextView>(R.id.tv_fabulous_count)
            if (bound) tvLikeCount.text = childItem.likeQuantity.toString()
            fragment.toast("已取消点赞")
        }
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        fragment.toast(e!!.message)
    }

    override fun onEnd(call: Call) {

    }

    override fun onStart(call: Call) {

    }
}
