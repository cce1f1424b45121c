/*
 * Handles the first page of followed-author videos and chains the next requests. Records are
 * appended to mList. A full page advances mCurrent and posts VideoFriendApi for that page, with
 * VideoListNextCallback handling the result. A short page or null records ends paging and calls
 * getVideoListTwo for recommended videos.
 */
package com.telnera.ui

import com.telnera.http.HttpData
import com.telnera.ui.video.api.VideoFriendApi
import com.telnera.ui.video.api.VideoGetListApi
import com.google.gson.Gson
import com.hjq.http.EasyHttp
import com.hjq.http.body.JsonBody
import com.hjq.http.listener.HttpCallback
import com.kongzue.dialogx.dialogs.WaitDialog
import okhttp3.Call

/**
 * @Description :关注的作者视频列表回调
 */
class VideoListCallback(private val fragment: FriendFragment) : HttpCallback<HttpData<VideoGetListApi.DataBean>>(fragment) {
    override fun onSucceed(data: HttpData<VideoGetListApi.DataBean>) {
        WaitDialog.dismiss()
        if (data.getData()!!.records != null) {
            for (obj in data.getData()!!.records) {
                fragment.mList.add(obj)
            }
            // With mSize 10, a page of 10 records raises mCurrent before the request body is
            // built, so the next page is requested; a page of 7 switches to recommendations.
            if (data.getData()!!.records != null && data.getData()!!.records.size == fragment.mSize) {//如果加载没完，直接后台调用分页
                fragment.mRecommendedIndex = 0
                fragment.mIsMore = true
                //加载下一页
                fragment.mCurrent++
                EasyHttp.post(fragment)
                        .api(VideoFriendApi())
                        .body(
                                JsonBody(
                                        Gson().toJson(
                                                VideoFriendApi.RequestBean(fragment.mCurrent, fragment.mSize)
                                        )
                                )
                        )
                        .request(VideoListNextCallback(this,fragment))
            } else {//关注的都加载完 加载推荐的视频
                fragment.mIsMore = false
                // Set to the last index of the list as it stands before getVideoListTwo is called.
                fragment.mRecommendedIndex = fragment.mList.size - 1
                fragment.getVideoListTwo()
            }
        } else {//当前用户关注作者为空
            // Unlike the short-page branch, mRecommendedIndex is left unchanged here; the user is
            // told, and recommendations are requested.
            fragment.mIsMore = false
            fragment.toast("您的朋友还未发视频哦\n已为你推荐更多其它优质视频~")
            fragment.getVideoListTwo()
        }
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        WaitDialog.dismiss()
    }

    override fun onEnd(call: Call) {
    }

    override fun onStart(call: Call) {
    }
}
