/*
 * Fetches the first batch of videos, appends each item to the fragment's mVideoList, then sends a
 * second request for recommended videos and appends those too. The recommended request starts only
 * from inside the first success, so the list always holds the first batch before any recommended
 * items. Only after both batches are in does it call initViewPage, and only while
 * mRecommendedIndex is 0.
 */
package com.telnera.ui.video

import com.telnera.http.HttpData
import com.telnera.ui.video.api.VideoGetListApi
import com.telnera.ui.video.api.VideoRecommendedOpApi
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

class VideoListOpTwoCallback(private val fragment: VideoLocalItemFragment) :
    HttpCallback<HttpData<List<VideoGetListApi.DataBean.RecordsBean>>>(fragment) {
    override fun onSucceed(data: HttpData<List<VideoGetListApi.DataBean.RecordsBean>>) {
        // When the payload is null, nothing is appended and no recommended request is sent.
        if (data.data != null && data.data != null) {
            for (index in data.data.indices) {
                var item = data.data[index]
                fragment.mVideoList.add(item)
            }
            // 推荐视频
            EasyHttp.get(fragment)
                .api(VideoRecommendedOpApi())
                .request(object : HttpCallback<HttpData<List<VideoGetListApi.DataBean.RecordsBean>>>(this) {


                    override fun onSucceed(data: HttpData<List<VideoGetListApi.DataBean.RecordsBean>>) {
                        if (data.data != null && data.data != null) {
                            for (index in data.data.indices) {
                                var item = data.data[index]
                                fragment.mVideoList.add(item)
                            }
                            // The page view is built from the combined list, so this check must
                            // come after both batches are appended.
                            if (fragment.mRecommendedIndex == 0) {
                                fragment.initViewPage()
                            }
                        }
                    }

                    override fun onFail(e: Exception?) {
                        super.onFail(e)
                    }

                    // Left empty so nothing runs when the recommended request ends.
                    override fun onEnd(call: Call) {}

                    override fun onStart(call: Call) {}

                })

        }
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
    }

    override fun onEnd(call: Call) {}

    override fun onStart(call: Call) {}


}
