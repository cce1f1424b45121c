/*
 * Handles the comment list response. When both the response data and its records are non-null, the
 * records are stored on the activity, the list is set up with CommentListAdapterSetup and given
 * them as models. Otherwise nothing on screen changes.
 */
package com.telnera.ui.sidebar

import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.telnera.http.HttpData
import com.telnera.ui.video.api.CommentListApi
import com.hjq.http.listener.HttpCallback

import okhttp3.Call

class CommentListCallback(private val activity: ViewingHistoryVideoActivity) : HttpCallback<HttpData<CommentListApi.DataBean>>(activity) {
    override fun onStart(call: Call) {
    }

    override fun onSucceed(data: HttpData<CommentListApi.DataBean>) {
        if (data.data != null) {
            if (data.data!!.records != null) {
                activity.mCommentList = data.data!!.records
                val adapter = activity.rvList?.linear()?.setup(CommentListAdapterSetup(activity))
                adapter!!.models = activity.mCommentList
                // Set last, so it replaces the manager that linear() applied just before.
                activity.rvList!!.layoutManager = CommentLinearLayoutManager(activity);
            }
        }
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
    }

    override fun onEnd(call: Call) {
    }
}
