/*
 * Handles the response to posting a comment: on success it bumps the activity's comment count,
 * clears the reply target, appends the returned comment to the list and reloads the video detail,
 * and on failure it toasts the exception message.
 */
package com.telnera.ui.sidebar

import com.drake.brv.utils.models
import com.telnera.http.HttpData
import com.telnera.ui.video.api.CommentListApi
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

internal class CommentPostCallback(
    private val activity: ViewingHistoryVideoActivity
) : HttpCallback<HttpData<CommentListApi.DataBean.RecordsBean>>(activity) {

    override fun onSucceed(data: HttpData<CommentListApi.DataBean.RecordsBean>) {
        activity.mCommentQuantity=activity.mCommentQuantity.plus(1)
        activity.tvCount!!.text="${activity.mCommentQuantity.toString()}条评论"
        // Clearing replyUser and commentId makes the next post a top-level comment.
        activity.replyUser=""
        activity.commentId=0
        activity.toast("发布成功")
        activity.mCommentList.add(data.data!!)


        activity.rvList!!.models=activity.mCommentList

        activity.getVideoDetail(activity.mVideoId)

        activity.mIsCommentChild=false
    }

    override fun onStart(call: Call) {}

    override fun onEnd(call: Call) {}

    override fun onFail(e: Exception?){
        super.onFail(e)
        activity.toast(e!!.message)
    }
}
