/*
 * Completes a child-comment delete. On success it removes the reply that was at
 * holder.modelPosition when the request was made from the RecordsBean in item, rebinds the
 * RecyclerView in mrv to the shortened list, and reloads the video detail. On failure it shows a
 * fixed message saying others' comments cannot be deleted.
 */
package com.telnera.ui.video

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.models
import com.telnera.http.HttpData
import com.telnera.ui.video.api.CommentListApi.DataBean.RecordsBean
import com.telnera.ui.video.api.VideoCommentDelApi
import com.hjq.http.listener.HttpCallback
import com.hjq.http.listener.OnHttpListener
import kotlin.jvm.internal.Ref

/**
 * The activity must implement OnHttpListener, or the cast in the superclass call throws
 * ClassCastException.
 */
class CommentDeleteCallback(
    private val fragment: VideoAttentionItemFragment,
    private val item: Ref.ObjectRef<Any>,
    private val holder: BindingAdapter.BindingViewHolder,
    private val mrv: Ref.ObjectRef<RecyclerView>, activity: FragmentActivity
) : HttpCallback<HttpData<VideoCommentDelApi.DataBean>>(activity as OnHttpListener<*>) {
    private val reply = (item.element as RecordsBean).records[holder.modelPosition]

    override fun onSucceed(result: HttpData<VideoCommentDelApi.DataBean>) {
        fragment.toast("删除成功")
        with(item.element as RecordsBean) {
            // The reply is taken when the request is made, and is then removed by value from
            // the same list.
            records.remove(reply)
            mrv.element.models = records
        }
        fragment.getVideoDetail(fragment.mVideoId)
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        fragment.toast("无法删除他人评论!")
    }
}
