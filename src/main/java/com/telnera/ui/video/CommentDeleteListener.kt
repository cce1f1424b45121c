/*
 * Handles the response to deleting a comment. On success it empties the comment's nested replies,
 * drops the comment from the fragment's list, hands that list back to the outer RecyclerView and
 * reloads the video detail for mVideoId. On failure it shows a toast.
 */
package com.telnera.ui.video

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.models
import com.telnera.R
import com.telnera.http.HttpData
import com.telnera.ui.video.api.CommentListApi
import com.telnera.ui.video.api.VideoCommentDelApi
import com.hjq.http.listener.HttpCallback
import com.hjq.http.listener.OnHttpListener

/**
 * The activity must implement OnHttpListener, or this cast throws ClassCastException.
 */
class CommentDeleteListener(private val fragment:VideoRecommendedItemFragment,private val holder: BindingAdapter.BindingViewHolder,activity: FragmentActivity) : HttpCallback<HttpData<VideoCommentDelApi.DataBean?>>(activity as OnHttpListener<*>) {
    override fun onSucceed(result: HttpData<VideoCommentDelApi.DataBean?>) {
        fragment.toast("删除成功")
        // Every lookup reads holder.modelPosition, so the nested list is emptied before the
        // removal below shifts later comments to lower indexes.
        if ((fragment.mCommentList[holder.modelPosition] as CommentListApi.DataBean.RecordsBean).records != null)
        {
            (fragment.mCommentList[holder.modelPosition] as CommentListApi.DataBean.RecordsBean).records?.clear()
            (holder.findView(R.id.rv_child_list) as RecyclerView).models =
                (fragment.mCommentList[holder.modelPosition] as CommentListApi.DataBean.RecordsBean).records
        }
        // remove is given the element itself and drops its first equal occurrence in mCommentList.
        fragment.mCommentList.remove(fragment.mCommentList[holder.modelPosition])
        fragment.rvList!!.models =   fragment.mCommentList
        fragment.getVideoDetail(fragment.mVideoId)
    }

    override fun onFail(e: Exception) {
        // The base failure handling runs before the fixed failure toast.
        super.onFail(e)
        fragment.toast("无法删除他人评论!")
    }
}
