/*
 * Loads another user's video records into MineVideoActivity, and the records replace mList. The
 * pager and player are built only while mIsCreateViewPager is false. In the posted action, index 0
 * starts playback directly, and any other index moves the pager there without animation.
 */
package com.telnera.ui.mine.activity

import com.telnera.http.HttpData
import com.telnera.ui.mine.api.VideoGetMyListApi
import com.hjq.http.listener.HttpCallback

import okhttp3.Call

class UserVideoListCallback(private val activity: MineVideoActivity) :
    HttpCallback<HttpData<VideoGetMyListApi.DataBean>>(activity) {

    override fun onSucceed(data: HttpData<VideoGetMyListApi.DataBean>) {
        if (data.data != null && data.data!!.records != null) {
            // The flag is set only when records arrive; on an empty response it keeps its earlier
            // value.
            activity.mIsUserVideo = true
            activity.mList = data.data!!.records!!
            if (!activity.mIsCreateViewPager){
                activity.initViewPager()
                activity.initVideoView()
                var index = activity.getString("index")!!.toInt()
                activity.mViewPager!!.post {
                    if (index == 0) {
                        activity.startPlay(0) //初始化第一个视频
                    } else {
                        activity.mViewPager!!.setCurrentItem(index, false)
                    }
                }
            }
        }
    }

    override fun onStart(call: Call) {
    }

    override fun onEnd(call: Call) {
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
    }
}
