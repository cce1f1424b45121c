/*
 * Loads the top-level comment list. When the reply has non-null data and records, it replaces the
 * fragment's mCommentList, sets up rvList with CommentListSetup and binds the list as models. It
 * then installs CommentLinearLayoutManager. A null body or null records leaves the current list
 * unchanged, and a failure runs only the base handler.
 */
package com.telnera.ui

import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.telnera.http.HttpData
import com.telnera.ui.video.api.CommentListApi
import com.hjq.http.listener.HttpCallback

import okhttp3.Call

class CommentListCallback(private val fragment: FriendFragment): HttpCallback<HttpData<CommentListApi.DataBean>>(fragment) {
    // 显示回复列表list
    override fun onSucceed(data: HttpData<CommentListApi.DataBean>) {
        if (data.data != null) {
            if (data.data!!.records != null) {
                fragment.mCommentList = data.data!!.records
                fragment.rvList?.linear()?.setup(CommentListSetup(fragment))!!.models = fragment.mCommentList
                fragment.rvList!!.layoutManager = CommentLinearLayoutManager(fragment.context)
            }
        }
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
    }

    override fun onEnd(call: Call) {
    }

    override fun onStart(call: Call) {
    }
}
