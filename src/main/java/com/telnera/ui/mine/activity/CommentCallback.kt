/*
 * Handles the server reply to posting a top-level comment from MineVideoActivity, in the same way
 * as CommentChildCallback but appending to mCommentList and rebinding rvList. On success the
 * displayed count goes up by one, so 4 becomes "5条评论". It also clears replyUser, commentId and
 * mIsCommentChild so the next post is top-level, and refetches video details.
 */
package com.telnera.ui.mine.activity

import com.drake.brv.utils.setModels
import com.telnera.http.HttpData
import com.telnera.ui.video.api.CommentListApi
import com.hjq.http.listener.HttpCallback

import okhttp3.Call

class CommentCallback internal constructor(private val activity: MineVideoActivity) :
    HttpCallback<HttpData<CommentListApi.DataBean.RecordsBean>>(activity) {

    override fun onStart(call: Call) {}

    override fun onSucceed(data: HttpData<CommentListApi.DataBean.RecordsBean>) {
        activity.mCommentQuantity += 1
        activity.tvCount!!.text = "${activity.mCommentQuantity}条评论"
        activity.replyUser = ""
        activity.commentId = 0
        activity.toast("发布成功")
        activity.mCommentList.add(data.data!!)
        activity.rvList!!.setModels(activity.mCommentList)
        activity.getVideoDetail(
            activity.mVideoId
        )
        activity.mIsCommentChild = false
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        activity.toast(e!!.message)
    }

    override fun onEnd(call: Call) {}

}
