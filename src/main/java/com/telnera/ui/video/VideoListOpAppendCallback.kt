/*
 * Second stage of a later op-feed load: appends the records from VideoRecommendedOpApi to the
 * fragment's mVideoList without notifying the adapter or changing playback.
 */
package com.telnera.ui.video

import com.telnera.http.HttpData
import com.telnera.ui.video.api.VideoGetListApi
import com.hjq.http.listener.HttpCallback
import com.kongzue.dialogx.dialogs.WaitDialog
import okhttp3.Call

class VideoListOpAppendCallback(
    private val callback: VideoRecommendedOpListCallback,
    private val fragment: VideoRecommendedItemFragment
) : HttpCallback<HttpData<List<VideoGetListApi.DataBean.RecordsBean>>>(callback) {
    override fun onStart(call: Call) {
    }

    override fun onSucceed(data: HttpData<List<VideoGetListApi.DataBean.RecordsBean>>) {
        //强制取消等待对话框
        WaitDialog.dismiss()
        // A null response or null data list leaves mVideoList unchanged.
        if (null != data && null != data.data) {
            for (recordsBean in data.data as MutableList<VideoGetListApi.DataBean.RecordsBean>) {
                fragment.mVideoList.add(recordsBean)
            }
        }
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        WaitDialog.dismiss()
    }

    override fun onEnd(call: Call) {
    }
}
