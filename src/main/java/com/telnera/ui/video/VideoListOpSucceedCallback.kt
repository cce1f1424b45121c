/*
 * Second stage of the first op-feed load. It appends the records from VideoRecommendedOpApi to
 * mVideoList, then builds the pager and player if they do not exist yet and starts playback. The
 * VideoRecommendedOpListCallback that issued the request is passed to the HttpCallback base.
 */
package com.telnera.ui.video

import com.telnera.http.HttpData
import com.telnera.ui.video.api.VideoGetListApi
import com.hjq.http.listener.HttpCallback
import com.kongzue.dialogx.dialogs.WaitDialog
import okhttp3.Call

class VideoListOpSucceedCallback(
    private val callback: VideoRecommendedOpListCallback,
    private val fragment: VideoRecommendedItemFragment
) : HttpCallback<HttpData<List<VideoGetListApi.DataBean.RecordsBean>>>(callback) {
    override fun onStart(call: Call) {
    }

    override fun onSucceed(data: HttpData<List<VideoGetListApi.DataBean.RecordsBean>>) {
        //强制取消等待对话框
        WaitDialog.dismiss()
        if (null != data && null != data.data) {
            for (recordsBean in data.data as MutableList<VideoGetListApi.DataBean.RecordsBean>) {
                fragment.mVideoList.add(recordsBean)
            }
            // The flag is set before building, so a later response skips setup and only appends.
            if (!fragment.mIsCreateViewPager) {
                fragment.mIsCreateViewPager = true
                fragment.initViewPager()
                fragment.initVideoView()
                // mCurPos is read now, so the posted block uses this value even if mCurPos changes
                // before it runs.
                val pos = fragment.mCurPos
                fragment.mViewPager!!.post {
                    if (pos == 0) {
                        fragment.startPlay(0)
                    } else {
                        fragment.mViewPager!!.setCurrentItem(pos, false)
                    }
                }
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
