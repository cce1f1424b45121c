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
import com.telnera.ui.video.api.VideoCommentDelApi
import com.hjq.http.listener.HttpCallback
import com.hjq.http.listener.OnHttpListener

/**
 * The activity must implement OnHttpListener, or this cast throws ClassCastException.
 */
class CommentDeleteListener(private val fragment:VideoRecommendedItemFragment,private val holder: BindingAdapter.BindingViewHolder,activity: FragmentActivity) : HttpCallback<HttpData<VideoCommentDelApi.DataBean?>>(activity as OnHttpListener<*>) {
    private val comment = fragment.mCommentList[holder.modelPosition]

    override fun onSucceed(result: HttpData<VideoCommentDelApi.DataBean?>) {
        fragment.toast("删除成功")
        // The comment is taken when the request is made; its nested list is emptied before the
        // removal below, and rebound only while the holder still shows that comment.
        if (comment.records != null)
        {
            comment.records?.clear()
            if (fragment.mCommentList.getOrNull(holder.modelPosition) === comment) {
                (holder.findView(R.id.rv_child_list) as RecyclerView).models = comment.records
            }
        }
        // remove is given the element itself and drops its first equal occurrence in mCommentList.
        fragment.mCommentList.remove(comment)
        fragment.rvList!!.models =   fragment.mCommentList
        fragment.getVideoDetail(fragment.mVideoId)
    }

    override fun onFail(e: Exception) {
        // The base failure handling runs before the fixed failure toast.
        super.onFail(e)
        fragment.toast("无法删除他人评论!")
    }
}
