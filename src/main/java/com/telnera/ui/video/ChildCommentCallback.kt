/*
 * Handles the server's reply to posting an answer under an existing comment, and writes straight
 * into the fragment's state. On success the returned child is appended to the parent record at
 * fragment.mModelPosition, so that index must point at the right parent before the request is
 * sent. The child list is then rebound from that record and the video detail is reloaded.
 */
package com.telnera.ui.video

import com.drake.brv.utils.setModels
import com.telnera.http.HttpData
import com.telnera.ui.video.api.CommentListApi
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

class ChildCommentCallback(private val fragment: VideoLocalItemFragment) :HttpCallback<HttpData<CommentListApi.DataBean.RecordsBean.RecordsChildBean?>>(fragment){
    override fun onStart(call: Call) {

    }

    override fun onSucceed(data: HttpData<CommentListApi.DataBean.RecordsBean.RecordsChildBean?>) {
        fragment.mCommentQuantity += 1
        fragment.tvCount!!.text = "${fragment.mCommentQuantity}条评论"
        // Clears the reply target and comment id so that the next post starts without one.
        fragment.replyUser = ""
        fragment.commentId = 0
        fragment.toast("发布成功")
        // Creates the reply list when the parent has none, so that the add below has a list to go
        // into.
        if (null == fragment.mCommentList[fragment.mModelPosition].records) fragment.mCommentList[fragment.mModelPosition].records =
            ArrayList()
        fragment.mCommentList[fragment.mModelPosition].records.add(data.data!!)
        fragment.mChildCommentRv!!.setModels(fragment.mCommentList[fragment.mModelPosition].records)
        fragment.getVideoDetail(fragment.mVideoId)
        fragment.mIsCommentChild = false
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        fragment.toast(e!!.message)
    }

    override fun onEnd(call: Call) {

    }
}
