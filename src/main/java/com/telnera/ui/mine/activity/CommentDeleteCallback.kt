/*
 * Handles the server reply to deleting a reply comment. On success it removes the entry that was at
 * the holder's model position when the request was made from the parent RecordsBean boxed in item.
 * It then rebinds the RecyclerView boxed in mrv with the shorter list and refetches video details.
 * Any failure is reported as not being allowed to delete another user's comment.
 */
package com.telnera.ui.mine.activity

import androidx.recyclerview.widget.RecyclerView

import com.drake.brv.BindingAdapter
import com.drake.brv.utils.setModels
import com.telnera.http.HttpData
import com.telnera.ui.video.api.CommentListApi
import com.telnera.ui.video.api.VideoCommentDelApi
import com.hjq.http.listener.HttpCallback

import kotlin.jvm.internal.Ref

class CommentDeleteCallback internal constructor(
    private val activity: MineVideoActivity,
    private val item: Ref.ObjectRef<Any>,
    private val holder: BindingAdapter.BindingViewHolder,
    private val mrv: Ref.ObjectRef<RecyclerView>
) :
    HttpCallback<HttpData<VideoCommentDelApi.DataBean>>(activity) {

    private val deletedReply = (item.element as CommentListApi.DataBean.RecordsBean).records[holder.modelPosition]

    override fun onSucceed(result: HttpData<VideoCommentDelApi.DataBean>) {
        activity.toast("删除成功")
        (item.element as CommentListApi.DataBean.RecordsBean).records.remove(deletedReply)
        mrv.element.setModels((item.element as CommentListApi.DataBean.RecordsBean).records)
        activity.getVideoDetail(
            activity.mVideoId
        )
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        activity.toast("无法删除他人评论!")
    }

}
