/*
 * Appends a page of video records from a list response to the fragment's mVideoList. The base
 * HttpCallback is built with the given VideoRecommendedListCallback, and the start, end and fail callbacks
 * add nothing to it.
 */
package com.telnera.ui.video

import com.telnera.http.HttpData
import com.telnera.ui.video.api.VideoGetListApi
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

class VideoRecommendedRequestCallback(private val listener : VideoRecommendedListCallback,val fragment: VideoRecommendedItemFragment) :
    HttpCallback<HttpData<MutableList<VideoGetListApi.DataBean.RecordsBean>>>(listener) {

    override fun onSucceed(data: HttpData<MutableList<VideoGetListApi.DataBean.RecordsBean>>) {
        if (data.data != null){
            if (data.data != null){
                // Records are appended in response order, with no clearing or duplicate check.
                // Repeated requests therefore grow the list, and a record that comes back twice
                // appears twice.
                for (item in data.data!!) {
                    fragment.mVideoList.add(item)
                }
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
