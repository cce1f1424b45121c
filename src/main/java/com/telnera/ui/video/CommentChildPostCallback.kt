/*
 * Handles the server reply to posting a reply under an existing comment. On success it raises the
 * fragment's comment count and label, and resets replyUser, commentId and mIsCommentChild. It
 * appends the returned child to the RecordsBean at mModelPosition, rebinds the child list and
 * reloads the video detail. mModelPosition is read only when the response arrives, so it must
 * still point at the parent comment then.
 */
package com.telnera.ui.video

import com.drake.brv.utils.models
import com.telnera.http.HttpData
import com.telnera.ui.video.api.CommentListApi
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

internal class CommentChildPostCallback(private val fragment: VideoAttentionItemFragment) :
    HttpCallback<HttpData<CommentListApi.DataBean.RecordsBean.RecordsChildBean>>(fragment) {
    override fun onSucceed(data: HttpData<CommentListApi.DataBean.RecordsBean.RecordsChildBean>) {
        fragment.mCommentQuantity++
        fragment.tvCount!!.text = "${fragment.mCommentQuantity}条评论"
        fragment.replyUser = ""
        fragment.commentId = 0
        fragment.toast("发布成功")
        fragment.mCommentList[fragment.mModelPosition].let {
            // A comment with no replies yet can carry a null records list, so the list is created
            // before the first reply is added.
            if (it.records == null) {
                it.records = ArrayList()
            }
            // data.data!! throws if the response body has no child bean, after the count and label
            // have already changed.
            it.records.add(data.data!!)
        }
        fragment.mCommentList[fragment.mModelPosition].run {
            fragment.mChildCommentRv!!.models = this.records
        }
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
