/*
 * Loads the user's own video records into MineVideoActivity. It orders them and fills in missing
 * like flags. Then, only while mIsCreateViewPager is false, it builds the pager and player and
 * either plays item 0 or jumps to the "index" position.
 */
package com.telnera.ui.mine.activity

import com.telnera.http.HttpData
import com.telnera.ui.mine.api.VideoGetMyListApi
import com.hjq.http.listener.HttpCallback

import okhttp3.Call

class MyVideoListCallback(private val activity: MineVideoActivity) :
    HttpCallback<HttpData<VideoGetMyListApi.DataBean>>(activity) {

    override fun onSucceed(data: HttpData<VideoGetMyListApi.DataBean>) {
        if (data.data != null && data.data!!.records != null) {
            activity.mList = data.data!!.records!!
            if (activity.mList.size > 1) {
                // Sorts by descending id, so ids 3, 9, 5 become 9, 5, 3, and "index" counts into
                // this sorted order.
                activity.mList.sortByDescending { it.id }
            }
            for (bean in activity.mList) {
                // A null like becomes false, so every record carries a plain boolean.
                if (bean.like == null) {
                    bean.like = false
                }
            }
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
