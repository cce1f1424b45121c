/*
 * Appends one batch of fetched videos to the fragment's mVideoList and then, if mRecommendedIndex
 * is 0, calls initViewPage. Unlike the two-request variant, it sends no follow-up request, so the
 * view is built from this single batch.
 */
package com.telnera.ui.video

import com.telnera.http.HttpData
import com.telnera.ui.video.api.VideoGetListApi
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

class VideoListTwoCallback(private val fragment: VideoLocalItemFragment) :
    HttpCallback<HttpData<List<VideoGetListApi.DataBean.RecordsBean>>>(fragment) {
    override fun onSucceed(data: HttpData<List<VideoGetListApi.DataBean.RecordsBean>>) {
        if (data.data != null && data.data != null) {
            for (index in data.data.indices) {
                var item = data.data[index]
                fragment.mVideoList.add(item)
            }
            // Items are appended even when this check fails.
            if (fragment.mRecommendedIndex == 0) {
                fragment.initViewPage()
            }
        }
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
    }

    override fun onEnd(call: Call) {}

    override fun onStart(call: Call) {}


}
