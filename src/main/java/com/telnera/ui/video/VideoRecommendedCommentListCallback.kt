/*
 * Shows a video's comment list after the comment request succeeds. onSucceed stores the returned
 * records on the fragment and builds a one-type adapter on the fragment's rvList. Each click
 * handler receives the fragment, so the fragment's state is shared by all of them. The start, end
 * and fail callbacks do nothing beyond the base class.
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

class VideoRecommendedCommentListCallback(private val fragment: VideoRecommendedItemFragment) :
    HttpCallback<HttpData<CommentListApi.DataBean>>(fragment) {
    override fun onStart(call: Call) {
    }

    override fun onEnd(call: Call) {
    }

    override fun onSucceed(data: HttpData<CommentListApi.DataBean>) {
        // Both the data object and its records must be non-null; otherwise the fragment's list and
        // the RecyclerView are left as they were.
        if (data.data != null){
            if (data.data?.records !=null){
                // The fragment's list is replaced, not appended to, so each response shows only
                // its own records.
                fragment.mCommentList = data.data!!.records!!
                //评论消息
                val mCommentAdapter = fragment.rvList?.linear()?.setup {
                    addType<CommentListApi.DataBean.RecordsBean>(R.layout.video_comment_item)
                    onBind(CommentOnBind(fragment))
                    onLongClick(R.id.item_del, CommentDelLongClick(fragment))
                    onClick(R.id.iv_like, CommentLikeClickHandler(fragment))
                    onClick(R.id.tv_reply, CommentReplyClickHandler(fragment))
                    onClick(R.id.ll_more_reply, CommentUnfoldClickHandler(fragment))
                }
                // The adapter's models are given the same list object the fragment holds. rvList
                // must already be set when the response arrives.
                mCommentAdapter!!.models = fragment.mCommentList
                // This layout manager never scrolls vertically, so the list does not scroll on its
                // own.
                fragment.rvList!!.layoutManager = object : LinearLayoutManager(fragment.context) {
                    override fun canScrollVertically(): Boolean {
                        return false
                    }
                }
            }

        }
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
    }

}
