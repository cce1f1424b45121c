/*
 * Handles the server reply to a comment like toggle: on success it flips the comment's liked state
 * in the fragment's shared mCommentList, adjusts its like count, and updates that row's heart icon
 * and count text in place without rebinding the list. The holder it was built with fixes which row
 * and list entry change; the entry is found through modelPosition when the reply arrives.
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
    override fun onSucceed(data: HttpData<CommentLikeApi.DataBean>) =
        if ((fragment.mCommentList[holder.modelPosition].isLike?:0)==0){
            holder.itemView.findViewById<ImageView>(R.id.iv_like).setImageDrawable(ContextCompat.getDrawable(fragment.requireContext(), R.mipmap.icon_love_red))
            fragment.mCommentList[holder.modelPosition].likeQuantity = (fragment.mCommentList[holder.modelPosition].likeQuantity?:0)+1
            holder.itemView.findViewById<TextView>(R.id.text_comment_like_num).text = "${fragment.mCommentList[holder.modelPosition].likeQuantity}"
            fragment.mCommentList[holder.modelPosition].isLike = 1
            fragment.toast("点赞成功")
        }else{
            holder.itemView.findViewById<ImageView>(R.id.iv_like).setImageDrawable(ContextCompat.getDrawable(fragment.requireContext(), R.mipmap.icon_comment_like))
            fragment.mCommentList[holder.modelPosition].likeQuantity = (fragment.mCommentList[holder.modelPosition].likeQuantity?:0)-1
            holder.itemView.findViewById<TextView>(R.id.text_comment_like_num).text = "${fragment.mCommentList[holder.modelPosition].likeQuantity}"
            fragment.mCommentList[holder.modelPosition].isLike = 0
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
