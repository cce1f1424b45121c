/*
 * Turns a comment-list response into the content of the fragment's comment RecyclerView. When
 * records arrive, they are saved to mCommentList and the BRV adapter is built with one item
 * layout. Every bind and click handler receives the fragment, so each can reach that same shared
 * list. The layout manager is then swapped for one that does not scroll.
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

class VideoLocalCommentListCallback(private val fragment: VideoLocalItemFragment) :
    HttpCallback<HttpData<CommentListApi.DataBean?>>(fragment) {

    override fun onSucceed(data: HttpData<CommentListApi.DataBean?>) {
        // A null records list leaves the previous list and adapter as they were.
        if (data.data?.records != null) {
            fragment.mCommentList = data.data!!.records
            fragment.rvList?.linear()?.setup {
                addType<CommentListApi.DataBean.RecordsBean>(R.layout.video_comment_item)
                onBind(CommentItemBinder(fragment))
                onLongClick(R.id.item_del, CommentDeleteLongClickAction(fragment))
                onClick(R.id.iv_like, CommentLikeClickAction(fragment))
                onClick(R.id.tv_reply, CommentReplyClickAction(fragment))
                onClick(R.id.ll_more_reply, CommentUnfoldClickAction(fragment))
            }!!.models = fragment.mCommentList
            // This must come after setup, because linear() installs its own LinearLayoutManager,
            // which this one then replaces.
            val layoutManager: LinearLayoutManager = object : LinearLayoutManager(fragment.context) {
                override fun canScrollVertically(): Boolean {
                    //禁止rv上下滑动
                    return false
                }
            }
            fragment.rvList!!.layoutManager = layoutManager
        }
    }

    override fun onFail(e: Exception) {
        super.onFail(e)
    }

    //覆盖默认回调，不做处理
    override fun onEnd(call: Call) {
    }

    override fun onStart(call: Call) {
    }
}
