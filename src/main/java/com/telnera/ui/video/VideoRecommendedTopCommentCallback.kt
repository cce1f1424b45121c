/*
 * Handles the reply to posting a comment. On success it adds one to the fragment's comment count
 * and shows it in the counter view, clears the reply fields, appends the returned record to the
 * fragment's list and rebinds it, then refetches the video detail. On failure it toasts the
 * exception message.
 */
package com.telnera.ui.video

import com.drake.brv.utils.setModels
import com.telnera.http.HttpData
import com.telnera.ui.video.api.CommentListApi
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

internal class VideoRecommendedTopCommentCallback(
    private val fragment: VideoRecommendedItemFragment,
) : HttpCallback<HttpData<CommentListApi.DataBean.RecordsBean>>(fragment) {
    override fun onSucceed(data: HttpData<CommentListApi.DataBean.RecordsBean>) {
        fragment.mCommentQuantity += 1
        fragment.tvCount!!.text = "${fragment.mCommentQuantity}条评论"
        fragment.replyUser = ""
        fragment.commentId = 0
        fragment.toast("发布成功")
        fragment.mCommentList.add(data.data!!)
        // setModels replaces the adapter's data with the whole list, so the new record shows at
        // the end.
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

    override fun onStart(call: Call) {

    }
}
