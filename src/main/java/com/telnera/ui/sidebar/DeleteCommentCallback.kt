/*
 * Receives the result of deleting a reply: on success it removes the reply at the holder's model
 * position from the parent comment's records, rebinds the nested list to those records and reloads
 * the video detail.
 */
package com.telnera.ui.sidebar

import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.models
import com.telnera.http.HttpData
import com.telnera.ui.video.api.CommentListApi
import com.telnera.ui.video.api.VideoCommentDelApi
import com.hjq.http.listener.HttpCallback
import kotlin.jvm.internal.Ref

internal class DeleteCommentCallback(
    private val activity: ViewingHistoryVideoActivity,
    private val item: Ref.ObjectRef<Any?>,
    private val holder: BindingAdapter.BindingViewHolder,
    private val mrv: Ref.ObjectRef<RecyclerView>
) : HttpCallback<HttpData<VideoCommentDelApi.DataBean>>(activity) {

    private val parentRecord = item.element as CommentListApi.DataBean.RecordsBean
    private val deletedReply = parentRecord.records[holder.modelPosition!!]

    override fun onSucceed(result: HttpData<VideoCommentDelApi.DataBean>) {
        activity.toast("删除成功")
        parentRecord.records.remove(deletedReply)
        mrv.element.models =
            parentRecord.records
        activity.getVideoDetail(activity.mVideoId)
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        // Any failure shows the same fixed message, whatever the exception.
        activity.toast("无法删除他人评论!")
    }
}
