/*
 * Handles the comment-list response for a VideoAttentionItemFragment. On success it stores the
 * returned records on the fragment and rebuilds the fragment's comment RecyclerView with one item
 * layout, the shared bind action, and the long-click, like, reply and more-reply actions. It then
 * swaps in a layout manager that never scrolls vertically. Failure goes to the base callback, and
 * start and end do nothing.
 */
package com.telnera.ui.video

import androidx.recyclerview.widget.LinearLayoutManager
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.telnera.R
import com.telnera.http.HttpData
import com.telnera.ui.video.api.CommentListApi
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

/**
 * 1、评论信息接口
 * */
class CommentListCallback(
    private val fragment: VideoAttentionItemFragment,
) : HttpCallback<HttpData<CommentListApi.DataBean>>(fragment) {
    /**
     * 表示服务器返回成功回调
     */
    override fun onSucceed(data: HttpData<CommentListApi.DataBean>) {
        // A null payload or null records leaves the previous list and adapter unchanged.
        if (data.data != null&&data.data?.records!=null) {
            fragment.mCommentList = data.data?.records!!
            fragment.rvList?.linear()?.setup {
                addType<CommentListApi.DataBean.RecordsBean> { R.layout.video_comment_item }
                onBind(CommentItemOnBind(fragment))
                onLongClick(R.id.item_del, CommentLongClickAction(fragment))
                onClick(R.id.iv_like, CommentLikeAction(fragment))
                onClick(R.id.tv_reply, CommentReplyAction(fragment))
                onClick(R.id.ll_more_reply, CommentUnfoldAction(fragment))
            }!!.models = fragment.mCommentList
            // This is set after setup, so it replaces the manager that linear() installed, and the
            // list cannot scroll vertically.
            val linearLayoutManager = object : LinearLayoutManager(fragment.context) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            fragment.rvList!!.layoutManager = linearLayoutManager
        }
    }


    override fun onFail(e: Exception) {
        super.onFail(e)
    }

    override fun onStart(call: Call) {}

    override fun onEnd(call: Call) {}
}
