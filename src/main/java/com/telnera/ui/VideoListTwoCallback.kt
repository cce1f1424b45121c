/*
 * Appends the recommended videos returned by the request to FriendFragment.mList and refreshes the
 * adapter. A null list leaves both untouched, and individual entries may be null because the
 * element type allows it.
 */
package com.telnera.ui

import com.telnera.http.HttpData
import com.telnera.ui.video.api.VideoGetListApi
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

/**
 * @Description :推荐视频列表回调
 */
class VideoListTwoCallback(private val fragment: FriendFragment) : HttpCallback<HttpData<MutableList<VideoGetListApi.DataBean.RecordsBean?>?>>(fragment) {
    override fun onSucceed(data: HttpData<MutableList<VideoGetListApi.DataBean.RecordsBean?>?>) {
        if (data.getData() != null && data.getData() != null) {
            for (obj in data.getData()!!) {
                fragment.mList.add(obj!!)
            }
            fragment.mVideoListAdapter!!.notifyDataSetChanged()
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
