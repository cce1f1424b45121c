/*
 * Handles the comment-list response for MineVideoActivity. On success it stores the records on the
 * activity and binds them to rvList through a BRV setup block. The item binding, the long click on
 * item_del and the clicks on like, reply and more-replies each come from a handler function that
 * takes the activity. It then installs a linear layout manager that cannot scroll vertically. The
 * start and end hooks do nothing, and failures go to the base callback.
 */
package com.telnera.ui.mine.activity

import androidx.recyclerview.widget.LinearLayoutManager

import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.telnera.R
import com.telnera.http.HttpData
import com.telnera.ui.video.api.CommentListApi
import com.hjq.http.listener.HttpCallback

import okhttp3.Call

class CommentListCallback(private val activity: MineVideoActivity) :
    HttpCallback<HttpData<CommentListApi.DataBean>>(activity) {

    override fun onSucceed(data: HttpData<CommentListApi.DataBean>) {
        // A response without data or records skips everything, so the earlier list and adapter
        // stay as they were.
        if (data.data != null && data.data!!.records != null) {
            activity.mCommentList = data.data!!.records!!
            val linear = activity.rvList?.linear()
            val adapter = linear?.setup {
                addType<CommentListApi.DataBean.RecordsBean>(R.layout.video_comment_item)
                onBind(CommentOnBind(activity))
                onLongClick(R.id.item_del, CommentLongClickHandler(activity))
                onClick(R.id.iv_like, CommentLikeClickHandler(activity))
                //评论回复
                onClick(R.id.tv_reply, ReplyCommentClickHandler(activity))
                //评论更多回复
                onClick(R.id.ll_more_reply, ExpandCommentClickHandler(activity))
            }
            // The adapter gets the same list object that was just stored in mCommentList.
            adapter!!.models = activity.mCommentList
            activity.rvList!!.layoutManager = object : LinearLayoutManager(activity) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
        }
    }

    override fun onStart(call: Call) {
    }

    override fun onEnd(call: Call) {
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
    }
}
