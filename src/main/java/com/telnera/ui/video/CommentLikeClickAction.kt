/*
 * Toggles the like state of a top-level comment. A tap sends a like request carrying the comment's
 * id, and the local record, the row's icon and the count change only after the request succeeds.
 * The record in the fragment's mCommentList is edited in place, so its isLike and likeQuantity
 * match what the row shows when the list is rebound. The request says nothing about direction; the
 * client decides between like and unlike from its own isLike value.
 */
package com.telnera.ui.video

import android.view.View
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

class CommentLikeClickAction(
    private val fragment: VideoLocalItemFragment
) : Function2<BindingAdapter.BindingViewHolder, Int, Unit> {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, position: Int) {
        val recordsBean =
            fragment.mCommentList[holder.modelPosition]
        EasyHttp.get(fragment.requireActivity()).api(
            CommentLikeApi().apply {
                // The comment's id is passed through setVideoId, and the same request is sent both
                // to like and to unlike.
                setVideoId(
                    fragment.mCommentList[holder.modelPosition].id
                )
            }
        )
            .request(object : HttpCallback<HttpData<CommentLikeApi.DataBean?>>(fragment) {
                public override fun onSucceed(data: HttpData<CommentLikeApi.DataBean?>) {
                    val bound = fragment.mCommentList.getOrNull(holder.modelPosition) === recordsBean
                    // A null isLike is treated as 0 (not liked), so the first successful tap on
                    // such a record turns it into a like.
                    recordsBean.isLike = if (recordsBean.isLike == null) 0 else recordsBean.isLike
                    if (recordsBean.isLike == 0) {
                        recordsBean.isLike = 1
                        if (bound) (holder.findView<View>(R.id.iv_like) as ImageView).setImageDrawable(
                            ContextCompat.getDrawable(
                                fragment.requireContext(),
                                R.mipmap.icon_love_red
                            )
                        )
                        // A null count starts from 0. For example, null becomes 0 and then 1 after
                        // a like.
                        recordsBean.likeQuantity = if (recordsBean.likeQuantity == null) 0
                        else recordsBean.likeQuantity
                        recordsBean.likeQuantity = recordsBean.likeQuantity!! + 1
                        if (bound) holder.findView<TextView>(R.id.tv_comment_reply_like)
                            .setText(recordsBean.likeQuantity.toString())
                        fragment.toast("点赞成功")
                    } else {
                        recordsBean.isLike = 0
                        if (bound) (holder.findView<View>(R.id.iv_like) as ImageView).setImageDrawable(
                            ContextCompat.getDrawable(
                                fragment.requireContext(),
                                R.mipmap.icon_comment_like
                            )
                        )
                        recordsBean.likeQuantity = if (recordsBean.likeQuantity == null) 0
                        else recordsBean.likeQuantity
                        // Unliking subtracts one from the stored count, so a record with a count
                        // of 3 then shows 2.
                        recordsBean.likeQuantity = recordsBean.likeQuantity!! - 1
                        if (bound) holder.findView<TextView>(R.id.tv_comment_reply_like)
                            .setText(recordsBean.likeQuantity.toString())
                        fragment.toast("已取消点赞")
                    }
                }

                public override fun onFail(e: Exception?) {
                    super.onFail(e)
                    // The exception's message is shown directly as the toast text.
                    fragment.toast(e!!.message)
                }

                // This override is empty and does not call super, so the base class's end handling
                // does not run for this request.
                override fun onEnd(call: Call) {
                }

                // This override is empty and does not call super, so the base class's start
                // handling does not run for this request.
                override fun onStart(call: Call) {
                }
            })
    }
}
