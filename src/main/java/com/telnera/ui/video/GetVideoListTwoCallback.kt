/*
 * Appends each record from the second list's response to the fragment's shared mVideoList. Null
 * data leaves the list unchanged. Failures only go through the base HttpCallback handling.
 */
package com.telnera.ui.video

import com.telnera.http.HttpData
import com.telnera.ui.video.api.VideoGetListApi
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

class GetVideoListTwoCallback(private val owner: VideoAttentionItemFragment) : HttpCallback<HttpData<MutableList<VideoGetListApi.DataBean.RecordsBean>>>(owner) {
    override fun onStart(call: Call) {

    }

    override fun onSucceed(result: HttpData<MutableList<VideoGetListApi.DataBean.RecordsBean>>) {
        if (result.data != null) {
            if (result.data != null) {
                val records = result.data
                for (recordsBean in records!!) {
                    owner.mVideoList.add(recordsBean)
                }
                // The pager is rebuilt only when mRecommendedIndex is 0; after a short followed
                // page sets it non-zero, items are added without a rebuild.
                if(owner.mRecommendedIndex == 0){
                    owner.initViewPage()
                }
            }
        }
    }

    override fun onEnd(call: Call) {

    }

    override fun onFail(e: Exception?) {
        super.onFail(e)

    }

}
