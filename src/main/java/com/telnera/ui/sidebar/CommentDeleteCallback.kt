/*
 * Handles the server reply to a delete-comment request for the row held by the captured view
 * holder. On success it empties that comment's replies and their nested list, drops the comment
 * from the activity's list, rebinds rvList and reloads the video detail. On failure it shows a
 * fixed toast after the default handling.
 */
package com.telnera.ui.sidebar

import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.models
import com.telnera.R
import com.telnera.http.HttpData
import com.telnera.ui.video.api.VideoCommentDelApi
import com.hjq.http.listener.HttpCallback

class CommentDeleteCallback constructor(
    activity: ViewingHistoryVideoActivity,
    holder: BindingAdapter.BindingViewHolder
) : HttpCallback<HttpData<VideoCommentDelApi.DataBean>>(activity) {

    private val activity = activity
    private val holder = holder

    override fun onSucceed(result: HttpData<VideoCommentDelApi.DataBean>) {
        activity.toast("删除成功")
        // Replies are cleared and rebound before the removal below, while holder.modelPosition
        // still points at the deleted comment.
        if (activity.mCommentList[holder.modelPosition].records != null) {
            activity.mCommentList[holder.modelPosition].records.clear()
            holder.findView<RecyclerView>(R.id.rv_child_list).models = activity.mCommentList[holder.modelPosition].records
        }
        activity.mCommentList.remove(activity.mCommentList[holder.modelPosition])
        activity.rvList!!.models = activity.mCommentList
        activity.getVideoDetail(activity.mVideoId)
    }

    override fun onFail(e: Exception) {
        super.onFail(e)
        activity.toast("无法删除他人评论!")
    }
}
