/*
 * Handles the reply to deleting a child comment. On success it removes the record that was at the
 * row's position when the request was sent from the shared parent RecordsBean, rebinds the
 * RecyclerView held in mrv with the shorter list, and refetches the video detail. On failure it
 * shows a fixed toast saying that other people's comments cannot be deleted.
 */
package com.telnera.ui.video

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.setModels
import com.telnera.http.HttpData
import com.telnera.ui.video.api.CommentListApi
import com.telnera.ui.video.api.VideoCommentDelApi
import com.hjq.http.listener.HttpCallback
import com.hjq.http.listener.OnHttpListener
import kotlin.jvm.internal.Ref

internal class VideoRecommendedDeleteCommentCallback(
    private val fragment: VideoRecommendedItemFragment,
    private val item: Ref.ObjectRef<Any>,
    private val holder: BindingAdapter.BindingViewHolder,
    private val mrv: Ref.ObjectRef<RecyclerView>,
    activity: FragmentActivity
) : HttpCallback<HttpData<VideoCommentDelApi.DataBean>>(activity as OnHttpListener<*>) {
    private val deleteChildBean =
        (item.element as CommentListApi.DataBean.RecordsBean).records[holder.modelPosition]

    override fun onSucceed(result: HttpData<VideoCommentDelApi.DataBean>) {
        fragment.toast("删除成功")
        val dataObject = item.element as CommentListApi.DataBean.RecordsBean
        // The record is taken from the row's position when the request is made, so a later
        // rebind of the row does not change which record is removed.
        dataObject.records.remove(deleteChildBean)
        mrv.element!!.setModels(dataObject.records)
        fragment.getVideoDetail(fragment.mVideoId)
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        fragment.toast("无法删除他人评论!")
    }
}
