/*
 * Applies a successful like or unlike to a reply row: it flips the reply's isLike flag locally,
 * then sets the row's like icon, like count and toast to match the new flag. Every access re-reads
 * the reply from item.element's records at the holder's current model position, so that entry must
 * still be the same RecordsChildBean when the response arrives, and failures toast the exception
 * message.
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

    /**
     * The new flag comes from the old one, not from the response body: null or 0 becomes 1, and
     * any nonzero value becomes 0.
     */
    override fun onSucceed(data: HttpData<CommentLikeApi.DataBean>) {
        (item.element as CommentListApi.DataBean.RecordsBean).records[holder.modelPosition!!].isLike =
            ((item.element as CommentListApi.DataBean.RecordsBean).records[holder.modelPosition!!] as CommentListApi.DataBean.RecordsBean.RecordsChildBean).isLike?.let {
                ((item.element as CommentListApi.DataBean.RecordsBean).records[holder.modelPosition!!] as CommentListApi.DataBean.RecordsBean.RecordsChildBean).isLike?.let {
                    if (((item.element as CommentListApi.DataBean.RecordsBean).records[holder.modelPosition!!] as CommentListApi.DataBean.RecordsBean.RecordsChildBean).isLike != 0) 0 else 1
                }
                    ?: 1
            } ?: 1
        // The branch uses the updated flag, and 1 means the reply is now liked, so the count goes
        // up; for example, isLike 0 with a count of 3 becomes isLike 1 with a count of 4.
        if (((item.element as CommentListApi.DataBean.RecordsBean).records[holder.modelPosition!!] as CommentListApi.DataBean.RecordsBean.RecordsChildBean).isLike != 0) {
            holder.findView<ImageView>(R.id.iv_like)
                .setImageDrawable(
                    ContextCompat.getDrawable(
                        activity,
                        R.mipmap.icon_love_red
                    )
                )
            (item.element as CommentListApi.DataBean.RecordsBean).records[holder.modelPosition!!].likeQuantity =
                (((item.element as CommentListApi.DataBean.RecordsBean).records[holder.modelPosition!!] as CommentListApi.DataBean.RecordsBean.RecordsChildBean).likeQuantity
                    ?: 0).plus(1)
            // The count shown is the stored value just written, and a null likeQuantity was
            // treated as 0 first, so a first like shows 1.
            holder.findView<TextView>(R.id.tv_vote_count).text =
                ((item.element as CommentListApi.DataBean.RecordsBean).records[holder.modelPosition!!] as CommentListApi.DataBean.RecordsBean.RecordsChildBean).likeQuantity.toString()
            activity.toast("点赞成功")
        } else {
            // On unlike the plain icon returns and the count drops by one, for example from 4 back
            // to 3.
            holder.findView<ImageView>(R.id.iv_like)
                .setImageDrawable(
                    ContextCompat.getDrawable(
                        activity,
                        R.mipmap.icon_comment_like
                    )
                )
            (item.element as CommentListApi.DataBean.RecordsBean).records[holder.modelPosition!!].likeQuantity =
                (((item.element as CommentListApi.DataBean.RecordsBean).records[holder.modelPosition!!] as CommentListApi.DataBean.RecordsBean.RecordsChildBean).likeQuantity
                    ?: 0).minus(1)
            holder.findView<TextView>(R.id.tv_vote_count).text =
                ((item.element as CommentListApi.DataBean.RecordsBean).records[holder.modelPosition!!] as CommentListApi.DataBean.RecordsBean.RecordsChildBean).likeQuantity.toString()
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
