/*
 * Receives the second-level replies requested by ChildCommentsClickListener. It stores their
 * records on the parent comment taken from mCommentList when the request was made and, while the
 * row still shows that comment, sets them as models of the child RecyclerView the fragment saved in
 * mChildCommentRv. A null data body leaves both untouched, and a failure folds the comment again,
 * shows its more-replies bar while the row still shows it, and toasts the error message.
 */
package com.telnera.ui

import android.view.View
import android.widget.LinearLayout
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.models
import com.telnera.R
import com.telnera.http.HttpData
import com.telnera.ui.video.api.CommentListApi
import com.hjq.http.listener.HttpCallback

import okhttp3.Call

class ChildCommentsCallback(private val fragment: FriendFragment,
                            private val holder: BindingAdapter.BindingViewHolder):HttpCallback<HttpData<CommentListApi.DataChildBean>>(fragment) {
    private val childCommentRv = fragment.mChildCommentRv
    private val comment = fragment.mCommentList[holder.modelPosition]

    //展开二级评论
    override fun onSucceed(data: HttpData<CommentListApi.DataChildBean>) {
        if (data.data!=null){
            comment.records = data.data!!.records
            if (fragment.mCommentList.getOrNull(holder.modelPosition) === comment) {
                childCommentRv!!.models = comment.records
            }
        }
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        comment.unfold = false
        if (fragment.mCommentList.getOrNull(holder.modelPosition) === comment) {
            holder.itemView.findViewById<LinearLayout>(R.id.ll_more_reply).visibility = View.VISIBLE
        }
        fragment.toast(e!!.message)
    }

    override fun onEnd(call: Call) {
    }

    override fun onStart(call: Call) {
    }
}
