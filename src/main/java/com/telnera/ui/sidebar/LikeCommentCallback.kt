/*
 * Applies a successful like or unlike to a reply row: it flips the reply's isLike flag locally,
 * then sets the row's like icon, like count and toast to match the new flag. The reply is taken
 * from item.element's records when the callback is built; the holder's views are only updated while
 * the holder still shows that reply, and failures toast the exception message.
 */
package com.telnera.ui.sidebar

import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.drake.brv.BindingAdapter
import com.telnera.R
import com.telnera.http.HttpData
import com.telnera.ui.video.api.CommentLikeApi
import com.telnera.ui.video.api.CommentListApi
import com.hjq.http.listener.HttpCallback
import kotlin.jvm.internal.Ref
import okhttp3.Call

internal class LikeCommentCallback(
    private val activity: ViewingHistoryVideoActivity,
    private val item: Ref.ObjectRef<Any?>,
    private val holder: BindingAdapter.BindingViewHolder
) : HttpCallback<HttpData<CommentLikeApi.DataBean>>(activity) {
    private val reply = (item.element as CommentListApi.DataBean.RecordsBean).records[holder.modelPosition]

    private fun shown() = (item.element as CommentListApi.DataBean.RecordsBean).records.getOrNull(holder.modelPosition) === reply

    /**
     * The new flag comes from the old one, not from the response body: null or 0 becomes 1, and
     * any nonzero value becomes 0.
     */
    override fun onSucceed(data: HttpData<CommentLikeApi.DataBean>) {
        reply.isLike =
            reply.isLike?.let {
                reply.isLike?.let {
                    if (reply.isLike != 0) 0 else 1
                }
                    ?: 1
            } ?: 1
        // The branch uses the updated flag, and 1 means the reply is now liked, so the count goes
        // up; for example, isLike 0 with a count of 3 becomes isLike 1 with a count of 4.
        if (reply.isLike != 0) {
            if (shown()) holder.findView<ImageView>(R.id.iv_like)
                .setImageDrawable(
                    ContextCompat.getDrawable(
                        activity,
                        R.mipmap.icon_love_red
                    )
                )
            reply.likeQuantity =
                (reply.likeQuantity
                    ?: 0).plus(1)
            // The count shown is the stored value just written, and a null likeQuantity was
            // treated as 0 first, so a first like shows 1.
            if (shown()) holder.findView<TextView>(R.id.tv_vote_count).text =
                reply.likeQuantity.toString()
            activity.toast("点赞成功")
        } else {
            // On unlike the plain icon returns and the count drops by one, for example from 4 back
            // to 3.
            if (shown()) holder.findView<ImageView>(R.id.iv_like)
                .setImageDrawable(
                    ContextCompat.getDrawable(
                        activity,
                        R.mipmap.icon_comment_like
                    )
                )
            reply.likeQuantity =
                (reply.likeQuantity
                    ?: 0).minus(1)
            if (shown()) holder.findView<TextView>(R.id.tv_vote_count).text =
                reply.likeQuantity.toString()
            activity.toast("已取消点赞")
        }

    }

    /**
     * The empty start and end hooks replace the base callback's handling with no action.
     */
    override fun onStart(call: Call) {}

    override fun onEnd(call: Call) {}

    override fun onFail(e: Exception?) {
        super.onFail(e)
        activity.toast(e!!.message)
    }
}
