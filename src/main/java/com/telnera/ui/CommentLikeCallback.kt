/*
 * Applies a like toggle to one comment row once the server accepts it. It does not read the
 * response body. It flips the isLike flag held in the shared comment group at holder.modelPosition
 * when tapped and moves that record's likeQuantity by one. While the row still shows that record,
 * it then sets the row's heart icon and count text directly, without rebinding the list. The
 * toast text tells which way the flag flipped.
 */
package com.telnera.ui

import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.drake.brv.BindingAdapter
import com.telnera.R
import com.telnera.http.HttpData
import com.telnera.ui.video.api.CommentLikeApi
import com.hjq.http.listener.HttpCallback

import kotlin.jvm.internal.Ref

import okhttp3.Call

class CommentLikeCallback(
    private val fragment: FriendFragment,
    private val item: Ref.ObjectRef<Any>,
    private val holder: BindingAdapter.BindingViewHolder
) : HttpCallback<HttpData<CommentLikeApi.DataBean>>(fragment) {
    private val child =
        (item.element as com.telnera.ui.video.api.CommentListApi.DataBean.RecordsBean).records[holder.modelPosition] as com.telnera.ui.video.api.CommentListApi.DataBean.RecordsBean.RecordsChildBean

    /**
     * These empty overrides do not call super, so the base class's start and end handling never
     * runs for this request.
     */
    override fun onStart(call: Call) {

    }

    override fun onSucceed(result: HttpData<CommentLikeApi.DataBean>) {
        val bound = (item.element as com.telnera.ui.video.api.CommentListApi.DataBean.RecordsBean).records.getOrNull(holder.modelPosition) === child

        // A missing flag becomes 0 first, so a comment with no flag flips to liked. The flip then
        // turns 0 into 1 and any other value into 0, e.g. 1 becomes 0 and 2 becomes 0.
        if (child.isLike == null) {
            child.isLike =
                0
        }
        child.isLike =
            if (child.isLike == 0) {
                1
            } else {
                0
            }

        // This reads the flag after the flip, so 0 here means an unlike. The outline icon comes
        // back and the count drops by one, e.g. 5 becomes 4, while a null count is taken as 0 and
        // gives -1.
        if (child.isLike == 0) {

            if (bound) holder.findView<ImageView>(R.id.iv_like)
                .setImageDrawable(
                    ContextCompat.getDrawable(
                        fragment.requireContext(),
                        R.mipmap.icon_comment_like
                    )
                )
            child.likeQuantity =
                (child.likeQuantity ?: 0) - 1
            // The row text is set straight from the updated record, without a list refresh.
            if (bound) holder.findView<TextView>(R.id.tv_like_num).text =
                child.likeQuantity.toString()
            fragment.toast("已取消点赞")
        } else {

            // Like branch: the red heart is shown and the count goes up by one, e.g. null becomes
            // 1 and 4 becomes 5.
            if (bound) holder.findView<ImageView>(R.id.iv_like)
                .setImageDrawable(
                    ContextCompat.getDrawable(
                        fragment.requireContext(),
                        R.mipmap.icon_love_red
                    )
                )
            child.likeQuantity =
                (child.likeQuantity ?: 0) + 1
            if (bound) holder.findView<TextView>(R.id.tv_like_num).text =
                child.likeQuantity.toString()
            // The toast only confirms the local flip made above.
            fragment.toast("点赞成功")
        }
    }

    override fun onEnd(call: Call) {
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        // e is asserted non-null, and the exception's own message is shown.
        fragment.toast(e!!.message)
    }
}
