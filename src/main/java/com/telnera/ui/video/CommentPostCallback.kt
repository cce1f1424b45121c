/*
 * Handles the server reply to posting a top-level comment. On success it raises the shown count,
 * clears replyUser, commentId and mIsCommentChild, appends the returned RecordsBean to
 * mCommentList and rebinds rvList with it, then reloads the video detail. On failure it toasts the
 * exception message.
 */
package com.telnera.ui.video

import com.drake.brv.utils.models
import com.telnera.http.HttpData
import com.telnera.ui.video.api.CommentListApi
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

internal class CommentPostCallback(private val fragment: VideoAttentionItemFragment) :
    HttpCallback<HttpData<CommentListApi.DataBean.RecordsBean>>(fragment) {

    override fun onSucceed(data: HttpData<CommentListApi.DataBean.RecordsBean>) {
        fragment.mCommentQuantity++
        fragment.tvCount!!.text = "${fragment.mCommentQuantity}条评论"
        fragment.replyUser = ""
        fragment.commentId = 0
        fragment.toast("发布成功")
        // data.data!! throws on an empty body after the count has already been bumped.
        fragment.mCommentList.add(data.data!!)
        fragment.rvList!!.models = fragment.mCommentList
        fragment.getVideoDetail(fragment.mVideoId)
        fragment.mIsCommentChild = false
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        fragment.toast(e!!.message)
    }

    // Overridden to skip the listener's start/end handling
    override fun onEnd(call: Call) {
    }

    override fun onStart(call: Call) {
    }
}
