/*
 * Loads a page of liked videos into MineVideoActivity, and the records replace mList. Only while
 * mIsCreateViewPager is false does it build the pager and player. After that, once the pager's
 * posted action runs, it either starts item 0 or jumps to the position read from "index".
 */
package com.telnera.ui.mine.activity

import com.telnera.http.HttpData
import com.telnera.ui.mine.api.VideoGetMyListApi
import com.hjq.http.listener.HttpCallback

import okhttp3.Call

class LikeVideoListCallback(private val activity: MineVideoActivity) :
    HttpCallback<HttpData<VideoGetMyListApi.DataBean>>(activity) {

    override fun onSucceed(data: HttpData<VideoGetMyListApi.DataBean>) {
        if (data.data != null && data.data!!.records != null) {
            activity.mList = data.data!!.records!!
            if (!activity.mIsCreateViewPager){
                activity.initViewPager()
                activity.initVideoView()
                var index = activity.getString("index")!!.toInt()
                // The post delays playback or the jump until the pager handles queued work.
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
