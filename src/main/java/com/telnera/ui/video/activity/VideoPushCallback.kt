/*
 * Handles the response to publishing a video. A non-null record is stored in CommonConfig with
 * refresh flags set, and three EventBus events are posted so that other screens can update. The
 * published file is dropped from the saved local video list when the video came from there. The
 * crop resource is then released, the upload overlay is hidden and, 500 ms later, the app goes
 * back to MainActivity.
 */
package com.telnera.ui.video.activity

import android.view.View
import android.widget.RelativeLayout
import com.telnera.R
import com.telnera.common.BaseEvent
import com.telnera.http.HttpData
import com.telnera.manager.ActivityManager
import com.telnera.other.CommonConfig
import com.telnera.ui.MainActivity
import com.telnera.ui.video.api.VideoGetListApi
import com.telnera.utils.MMKVUtil
import com.google.gson.Gson
import com.hjq.http.listener.HttpCallback
import okhttp3.Call
import org.greenrobot.eventbus.EventBus

public class VideoPushCallback(private val activity: SendVideoActivity) :
    HttpCallback<HttpData<VideoGetListApi.DataBean.RecordsBean>>(activity) {
    override fun onSucceed(result: HttpData<VideoGetListApi.DataBean.RecordsBean>) {
        if(result.data!=null){
            //视频上传成功 删除本地视频
            CommonConfig.refreshRecommendVideo = true
            CommonConfig.sendVideo = result.data!!
            // mSaveVideo is set only when the user chose to keep the video on the phone.
            if(activity.mSavePhone){
                CommonConfig.mSaveVideo = true
            }
            EventBus.getDefault().post(BaseEvent("video_update", null))
            EventBus.getDefault().post(BaseEvent("HOME_TO_VIDEO", null))
            EventBus.getDefault().post(BaseEvent("VIDEO_TO_RECOMMENDED", null))
            if (CommonConfig.isLocalVideo){
                // The scan keeps the last entry whose videoUrl equals mVideoPath. For example, a
                // path found at position 1 of three entries gives index 1 and removes it, and -1
                // means no entry matched.
                var index = -1
                activity.mLocalVideoList.forEachIndexed { position, it ->
                    if (it.videoUrl== activity.mVideoPath){
                        index = position
                    }
                }
                if (index !=-1){
                    activity.mLocalVideoList.removeAt(index)
                }
                // The whole remaining list is serialised again with Gson and written back under
                // LOCAL_VIDEO_LIST, so the removal survives a restart.
                val json = Gson().toJson(activity.mLocalVideoList)
                MMKVUtil.putString("LOCAL_VIDEO_LIST",json)
            }
            activity.aliyunICrop.dispose()
            activity.findViewById<RelativeLayout>(R.id.ll_upload_bg).visibility =View.GONE
            activity.toast("视频发布成功")
            // Navigation runs after the overlay is hidden and the toast is shown.
            activity.postDelayed({
                MainActivity.start(activity)
                ActivityManager.getInstance().finishAllActivities(MainActivity::class.java)
            },500)
        }else{
            activity.toast("发布返回视频数据异常!")
        }
    }

    override fun onFail(e: Exception?) {
        // The upload overlay is hidden on failure too, so the screen is no longer covered.
        activity.findViewById<RelativeLayout>(R.id.ll_upload_bg).visibility =View.GONE
        super.onFail(e)
        activity.toast(e!!.message)
    }

    override fun onStart(call: Call) {

    }

    override fun onEnd(call: Call) {

    }
}
