/*
 * Stores a fetched page of the user's videos in MineVideoActivity's mList and ignores responses
 * whose data or records are null. While mIsCreateViewPager is false it also builds the pager and
 * video view. It then opens the video at the integer passed under "index".
 */
package com.telnera.ui.mine.activity

import com.telnera.http.HttpData
import com.telnera.ui.mine.api.VideoGetMyListApi
import com.hjq.http.listener.HttpCallback

import okhttp3.Call

class CollectVideoListCallback internal constructor(
    private val activity: MineVideoActivity
) :
    HttpCallback<HttpData<VideoGetMyListApi.DataBean>>(activity) {

    override fun onStart(call: Call) {}

    override fun onSucceed(data: HttpData<VideoGetMyListApi.DataBean>) {
        if (data.data == null || data.data!!.records == null) return
        activity.mList = data.data!!.records
        if (!activity.mIsCreateViewPager) {
            activity.initViewPager()
            activity.initVideoView()
            val mIndex = activity.getString(
                "index"
            )!!.toInt()
            // Posted to the pager's message queue so it runs after the setup above. Index 0 starts
            // playback directly, and any other index makes the pager jump there without animation.
            activity.mViewPager!!.post {
                if (mIndex == 0) {
                    activity.startPlay(0)
                } else {
                    activity.mViewPager!!.setCurrentItem(mIndex, false)
                }
            }
        }
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
    }

    override fun onEnd(call: Call) {}

}
