/*
 * Handles the list response for the op variant of the recommended feed. Every record is added to
 * the fragment's mVideoList, and then a VideoRecommendedOpApi request is always made. Whether the
 * list was empty beforehand decides which handler receives that second response:
 * VideoListOpSucceedCallback also sets up the pager and player, while VideoListOpAppendCallback
 * only appends.
 */
package com.telnera.ui.video

import com.telnera.http.HttpData
import com.telnera.ui.video.api.VideoGetListApi
import com.telnera.ui.video.api.VideoRecommendedOpApi
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.kongzue.dialogx.dialogs.WaitDialog
import okhttp3.Call

class VideoRecommendedOpListCallback(private val fragment: VideoRecommendedItemFragment
) : HttpCallback<HttpData<List<VideoGetListApi.DataBean.RecordsBean>>>(fragment) {
    override fun onStart(call: Call) {
    }

    override fun onSucceed(data: HttpData<List<VideoGetListApi.DataBean.RecordsBean>>) {
        //强制取消等待对话框
        WaitDialog.dismiss()
        if (null != data && null != data.data) {
            // Emptiness is checked before any record is added, so it tells a first load from a
            // later one.
            if (fragment.mVideoList.size == 0) {
                for (recordsBean in data.data as MutableList<VideoGetListApi.DataBean.RecordsBean>) {
                    fragment.mVideoList.add(recordsBean)
                }
                EasyHttp.get(fragment)
                    .api(VideoRecommendedOpApi())
                    .request(VideoListOpSucceedCallback(this, fragment))
            } else {
                for (recordsBean in data.data as MutableList<VideoGetListApi.DataBean.RecordsBean>) {
                    fragment.mVideoList.add(recordsBean)
                }
                EasyHttp.get(fragment)
                    .api(VideoRecommendedOpApi())
                    .request(VideoListOpAppendCallback(this, fragment))
            }
        }
    }

    /**
     * A failed request makes no follow-up request; only the wait dialog is closed.
     */
    override fun onFail(e: Exception?) {
        super.onFail(e)
        WaitDialog.dismiss()
    }

    override fun onEnd(call: Call) {
    }
}
