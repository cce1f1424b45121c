/*
 * Receives the second-level replies requested by ChildCommentsClickListener. It stores their
 * records on the parent comment in mCommentList and sets them as models of the child RecyclerView
 * the fragment saved in mChildCommentRv. A null data body leaves both untouched, and a failure
 * shows the error message as a toast.
 */
package com.telnera.ui

import com.drake.brv.BindingAdapter
import com.drake.brv.utils.models
import com.telnera.http.HttpData
import com.telnera.ui.video.api.CommentListApi
import com.hjq.http.listener.HttpCallback

import okhttp3.Call

class ChildCommentsCallback(private val fragment: FriendFragment,
                            private val holder: BindingAdapter.BindingViewHolder):HttpCallback<HttpData<CommentListApi.DataChildBean>>(fragment) {
    private val childCommentRv = fragment.mChildCommentRv

    //展开二级评论
    override fun onSucceed(data: HttpData<CommentListApi.DataChildBean>) {
        if (data.data!=null){
            fragment.mCommentList[holder.modelPosition].records = data.data!!.records
            childCommentRv!!.models = fragment.mCommentList[holder.modelPosition].records
        }
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        fragment.toast(e!!.message)
    }

    override fun onEnd(call: Call) {
    }

    override fun onStart(call: Call) {
    }
}
