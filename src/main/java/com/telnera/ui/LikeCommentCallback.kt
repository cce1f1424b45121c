/*
 * Handles the server reply to a comment like toggle: on success it flips the comment's liked state
 * in the fragment's shared mCommentList, adjusts its like count, and updates that row's heart icon
 * and count text in place without rebinding the list. The list entry is taken when the callback is
 * built; the holder's views are only updated while the holder still shows that entry.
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

import okhttp3.Call

class LikeCommentCallback(private val fragment: FriendFragment,
                          private val holder: BindingAdapter.BindingViewHolder): HttpCallback<HttpData<CommentLikeApi.DataBean>>(fragment) {
    private val comment = fragment.mCommentList[holder.modelPosition]

    private fun shown() = fragment.mCommentList.getOrNull(holder.modelPosition) === comment

    override fun onSucceed(data: HttpData<CommentLikeApi.DataBean>) =
        if ((comment.isLike?:0)==0){
            if (shown()) holder.itemView.findViewById<ImageView>(R.id.iv_like).setImageDrawable(ContextCompat.getDrawable(fragment.requireContext(), R.mipmap.icon_love_red))
            comment.likeQuantity = (comment.likeQuantity?:0)+1
            if (shown()) holder.itemView.findViewById<TextView>(R.id.text_comment_like_num).text = "${comment.likeQuantity}"
            comment.isLike = 1
            fragment.toast("点赞成功")
        }else{
            if (shown()) holder.itemView.findViewById<ImageView>(R.id.iv_like).setImageDrawable(ContextCompat.getDrawable(fragment.requireContext(), R.mipmap.icon_comment_like))
            comment.likeQuantity = (comment.likeQuantity?:0)-1
            if (shown()) holder.itemView.findViewById<TextView>(R.id.text_comment_like_num).text = "${comment.likeQuantity}"
            comment.isLike = 0
            fragment.toast("已取消点赞")
        }

    /**
     * The base handler runs first, and then the exception message is also shown as a toast.
     */
    override fun onFail(e: Exception?) {
        super.onFail(e)
        fragment.toast(e!!.message)
    }

    override fun onEnd(call: Call) {
    }

    override fun onStart(call: Call) {
    }
}
