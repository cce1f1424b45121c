/*
 * Handles the delete-comment response. On success it removes the deleted record from the shared
 * comment list, rebinds the RecyclerView with that same list and reloads the video detail. On
 * failure it shows one fixed toast.
 */
package com.telnera.ui

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.drake.brv.BindingAdapter
import com.drake.brv.utils.setModels
import com.telnera.http.HttpData
import com.telnera.ui.video.api.VideoCommentDelApi
import com.hjq.http.listener.HttpCallback
import com.hjq.http.listener.OnHttpListener

import kotlin.jvm.internal.Ref

class DeleteCommentCallback(
    private val fragment: com.telnera.ui.FriendFragment,
    private val item: Ref.ObjectRef<Any>,
    private val holder: BindingAdapter.BindingViewHolder,
    private val mrv: Ref.ObjectRef<RecyclerView>,
    activity: FragmentActivity
) :
    HttpCallback<HttpData<VideoCommentDelApi.DataBean>>(activity as OnHttpListener<*>) {
    private val deletedRecord =
        (item.element as com.telnera.ui.video.api.CommentListApi.DataBean.RecordsBean)
            .records[holder.modelPosition]

    override fun onSucceed(result: HttpData<VideoCommentDelApi.DataBean>) {

        // The removal below uses the record taken by holder.modelPosition when the request was
        // made, so a shift of the list since then does not change which record is removed.
        fragment.toast("删除成功")
        (item.element as com.telnera.ui.video.api.CommentListApi.DataBean.RecordsBean)
            .records.remove(deletedRecord)
        // setModels gets the list that was just changed, so the whole list is bound again without
        // the removed row.
        mrv.element.setModels((item.element as com.telnera.ui.video.api.CommentListApi.DataBean.RecordsBean).records)

        // This runs only after the list is rebound, and fetches the detail again for
        // fragment.mVideoId.
        fragment.getVideoDetail(fragment.mVideoId)
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        // Every failure, whatever its cause, shows the same message about other users' comments.
        fragment.toast("无法删除他人评论!")
    }
}
