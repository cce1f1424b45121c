/*
 * Handles a single-video detail response. The record is appended to mList instead of replacing it.
 * The pager and player are built only while mIsCreateViewPager is false, and playback then starts
 * at 0 or the pager jumps to "index". A null body shows a toast and changes nothing.
 */
package com.telnera.ui.mine.activity

import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.ui.mine.api.VideoGetMyListApi
import com.hjq.http.listener.HttpCallback

import okhttp3.Call

class VideoDetailCallback(private val activity: MineVideoActivity) :
    HttpCallback<HttpData<VideoGetMyListApi.DataBean.RecordsBean>>(activity) {

    override fun onSucceed(data: HttpData<VideoGetMyListApi.DataBean.RecordsBean>) {
        if (data.data != null) {
            activity.mList.add(data.data!!)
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
                //处理评论看视频功能
                if (activity.getString("type").toString().toInt() == 4 &&
                    activity.getString("userId").toString() == "-1"
                ) {
                    // Reached only when "type" parses to 4 and "userId" equals "-1". After 500 ms,
                    // which is later than the posted pager action, it sets mVideoId from
                    // CommonConfig.mVideoDetailId and opens the comment dialog.
                    activity.postDelayed({
                        activity.mVideoId = CommonConfig.mVideoDetailId
                        activity.showCommentListDialog()
                    }, 500)
                }
            }
        } else {
            activity.toast("视频不见了!")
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
