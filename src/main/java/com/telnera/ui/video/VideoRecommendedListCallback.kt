/*
 * Takes the first response of the recommended video list from VideoGetListApi and adds it to the
 * fragment's shared mVideoList. On a first load, a pending CommonConfig.sendVideo can be placed at
 * the head of the list. If CommonConfig.mSaveVideo is set, that video is also downloaded into the
 * device's MediaStore. Still on a first load, the pager and the single player are built once and
 * playback starts. When the list already holds items, the records are appended and a
 * VideoRecommendedApi request follows, with this callback handed to its handler. The wait dialog
 * is closed on both success and failure.
 */
package com.telnera.ui.video

import android.content.ContentValues
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.ui.video.api.VideoGetListApi
import com.telnera.ui.video.api.VideoRecommendedApi
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.http.model.FileContentResolver
import com.hjq.http.model.HttpMethod
import com.kongzue.dialogx.dialogs.WaitDialog
import okhttp3.Call

class VideoRecommendedListCallback(private val fragment: VideoRecommendedItemFragment
) : HttpCallback<HttpData<List<VideoGetListApi.DataBean.RecordsBean>>>(fragment) {
    override fun onStart(call: Call) {
    }

    override fun onSucceed(data: HttpData<List<VideoGetListApi.DataBean.RecordsBean>>) {
        //强制取消等待对话框
        WaitDialog.dismiss()
        if (null != data && null != data.data) {
            // An empty list marks the first batch, so the pager and player may still have to be
            // set up here.
            if (fragment.mVideoList.size == 0) {
                if (CommonConfig.sendVideo != null) {
                    fragment.mCurPos = 0
                    // The pending video goes in before the fetched records, so it sits at index 0
                    // and mCurPos 0 plays it first.
                    fragment.mVideoList.add(CommonConfig.sendVideo!!)
                    if (CommonConfig.mSaveVideo) {//如果需要保存视频，就下载到本地
                        val displayName = "VID_" + System.currentTimeMillis() + ".mp4"
                        //创建ContentValues对象，准备插入数据
                        val values = ContentValues().apply {
                            //添加视频展示名
                            put(MediaStore.Video.Media.DISPLAY_NAME, displayName)
                            //保存的类型，video/mp4表示保存为mp4格式的视频
                            put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
                            // From Android 10 MediaStore takes a folder relative to shared
                            // storage; older versions need the full file path in DATA instead.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                //Android10以上放在DCIM文件夹内的Camera目录下
                                put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/Camera")
                            } else {
                                //Android10以下放在SD卡根目录的DCIM/Camera文件夹中
                                put(MediaStore.Video.Media.DATA, "/sdcard/" + Environment.DIRECTORY_DCIM
                                        + "/Camera/" + displayName)
                            }
                        }
                        //插入后返回视频的Uri
                        val uri =fragment.requireActivity().contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
                        // The download writes through the content resolver into the Uri just
                        // inserted, using the same display name.
                        EasyHttp.download(fragment.requireActivity())
                            .method(HttpMethod.GET)
                            .file(FileContentResolver(fragment.requireActivity().contentResolver, uri, displayName))
                            .url(CommonConfig.sendVideo!!.videoUrl.split(".mp4")[0] + ".mp4")
                            .listener(SaveVideoDownloadListener())
                            .start()
                        // Clearing the flag limits each requested save to one download.
                        CommonConfig.mSaveVideo = false
                    }
                    // Clearing sendVideo keeps it from being inserted again on a later first load.
                    CommonConfig.sendVideo = null
                }
                for (recordsBean in data.data as MutableList<VideoGetListApi.DataBean.RecordsBean>) {
                    fragment.mVideoList.add(recordsBean)
                }
                // mIsCreateViewPager keeps the adapter and VideoView from being built twice;
                // posting defers the first play until the pager has been laid out.
                if (!fragment.mIsCreateViewPager) {
                    fragment.mIsCreateViewPager = true
                    fragment.initViewPager()
                    fragment.initVideoView()
                    fragment.mViewPager!!.post(Runnable {
                        if (fragment.mCurPos == 0) {
                            fragment.startPlay(0)
                        } else {
                            fragment.mViewPager!!.setCurrentItem(fragment.mCurPos, false)
                        }
                    })
                } else {
                    // With the pager already built, playback restarts at the stored position and
                    // the pager is moved there without animation.
                    fragment.startPlay(fragment.mCurPos)
                    fragment.mViewPager!!.setCurrentItem(fragment.mCurPos, false)
                }
            } else {
                for (recordsBean in data.data as MutableList<VideoGetListApi.DataBean.RecordsBean>) {
                    fragment.mVideoList.add(recordsBean)
                }

                // Follow-up request for recommended videos; its handler receives both this
                // callback and the fragment.
                EasyHttp.get(fragment)
                    .api(VideoRecommendedApi())
                    .request(VideoRecommendedRequestCallback(this, fragment))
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
