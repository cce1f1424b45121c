/*
 * Finishes deleting one reply once the server accepts the request. item and mrv are shared Ref
 * holders whose elements must be the parent RecordsBean and the RecyclerView that shows its
 * replies. The reply removed is the one at holder.modelPosition when the request is made, taken
 * then so a later shift of the list does not change it.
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

class DeleteCommentCallback(
    private val fragment: VideoLocalItemFragment,
    private val item: Ref.ObjectRef<Any>,
    private val holder: BindingAdapter.BindingViewHolder,
    private val mrv: Ref.ObjectRef<RecyclerView>,
    activity: FragmentActivity?
) : HttpCallback<HttpData<VideoCommentDelApi.DataBean>>(activity as OnHttpListener<*>?) {

    private val reply = (item.element as CommentListApi.DataBean.RecordsBean).records[holder.modelPosition]

    override fun onSucceed(result: HttpData<VideoCommentDelApi.DataBean>) {
        fragment.toast("删除成功")
        (item.element as CommentListApi.DataBean.RecordsBean).records.remove(reply)
        // Rebinds the RecyclerView from the shortened list, then reloads the video detail.
        mrv.element.setModels((item.element as CommentListApi.DataBean.RecordsBean).records)
        fragment.getVideoDetail(fragment.mVideoId)
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        // Every failure shows this same fixed message instead of the exception text.
        fragment.toast("无法删除他人评论!")
    }
}
