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
    private val comment = activity.mCommentList[holder.modelPosition]

    override fun onSucceed(result: HttpData<VideoCommentDelApi.DataBean>) {
        activity.toast("删除成功")
        // Replies are cleared before the removal below; the child list is rebound only while
        // the holder still shows the deleted comment.
        if (comment.records != null) {
            comment.records.clear()
            if (activity.mCommentList.getOrNull(holder.modelPosition) === comment) {
                holder.findView<RecyclerView>(R.id.rv_child_list).models = comment.records
            }
        }
        activity.mCommentList.remove(comment)
        activity.rvList!!.models = activity.mCommentList
        activity.getVideoDetail(activity.mVideoId)
    }

    override fun onFail(e: Exception) {
        super.onFail(e)
        activity.toast("无法删除他人评论!")
    }
}
