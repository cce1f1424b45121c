/*
 * Handles the server's reply to posting a top-level comment. It increments the fragment's comment
 * count and its header text, clears the reply target, appends the returned record to mCommentList
 * and rebinds rvList from that list, then reloads the video detail.
 */
package com.telnera.ui.video

import com.drake.brv.utils.setModels
import com.telnera.http.HttpData
import com.telnera.ui.video.api.CommentListApi
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

class CommentCallback(private val fragment: VideoLocalItemFragment) :HttpCallback<HttpData<CommentListApi.DataBean.RecordsBean?>>(fragment){
    override fun onStart(call: Call) {

    }

    override fun onSucceed(data: HttpData<CommentListApi.DataBean.RecordsBean?>) {
        fragment.mCommentQuantity += 1
        fragment.tvCount!!.text = "${fragment.mCommentQuantity}条评论"
        fragment.replyUser = ""
        fragment.commentId = 0
        fragment.toast("发布成功")
        // data.data is asserted non-null, and the new record is added at the end of the list.
        fragment.mCommentList.add(data.data!!)
        fragment.rvList!!.setModels(fragment.mCommentList)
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
