/*
 * Handles the server reply to posting a reply under an existing comment from MineVideoActivity. On
 * success it raises the shared comment count, appends the returned reply under the parent at
 * mModelPosition and rebinds the child list. It then refetches video details and clears the reply
 * target. On failure it shows the exception message.
 */
package com.telnera.ui.mine.activity

import com.drake.brv.utils.setModels
import com.telnera.http.HttpData
import com.telnera.ui.video.api.CommentListApi
import com.hjq.http.listener.HttpCallback

import okhttp3.Call

class CommentChildCallback internal constructor(private val activity: MineVideoActivity) :
    HttpCallback<HttpData<CommentListApi.DataBean.RecordsBean.RecordsChildBean>>(activity) {

    override fun onStart(call: Call) {}

    override fun onSucceed(data: HttpData<CommentListApi.DataBean.RecordsBean.RecordsChildBean>) {
        activity.mCommentQuantity += 1
        activity.tvCount!!.text = "${activity.mCommentQuantity}条评论"
        activity.replyUser = ""
        activity.commentId = 0
        activity.toast("发布成功")
        // A parent with no replies yet may hold a null records list, so one is created before the
        // append.
        if (activity.mCommentList[activity.mModelPosition].records == null) {
            activity.mCommentList[activity.mModelPosition].records =
                arrayListOf()
        }
        activity.mCommentList[activity.mModelPosition].records.add(data.data!!)
        activity.mChildCommentRv!!.setModels(activity.mCommentList[activity.mModelPosition].records)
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
