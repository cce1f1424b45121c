/*
 * Handles the response for a page of videos from followed users. It appends each returned record
 * to the fragment's mVideoList and rebuilds the pager. It then decides whether to keep paging or
 * to switch to getVideoListTwo. A full page increments mCurrent and posts a VideoStarListApi
 * request, which VideoListSucceedCallback handles. A short page, null records or null data
 * clear mIsMore and fall back to getVideoListTwo. mVideoList, mCurrent, mSize, mIsMore and
 * mRecommendedIndex are fragment state that is changed here.
 */
package com.telnera.ui.video

import com.telnera.http.HttpData
import com.telnera.ui.video.api.VideoGetListApi
import com.telnera.ui.video.api.VideoStarListApi
import com.google.gson.Gson
import com.hjq.http.EasyHttp
import com.hjq.http.body.JsonBody
import com.hjq.http.listener.HttpCallback
import com.kongzue.dialogx.dialogs.WaitDialog
import okhttp3.Call

class GetVideoListCallback(private val owner: VideoAttentionItemFragment) : HttpCallback<HttpData<VideoGetListApi.DataBean>>(owner) {
    override fun onStart(call: Call) {

    }

    override fun onSucceed(result: HttpData<VideoGetListApi.DataBean>) {
        WaitDialog.dismiss()
        if (result.data != null) {
            if (result.data!!.records != null) {
                val records = result.data!!.records
                for (recordsBean in records!!) {
                    owner.mVideoList.add(recordsBean)
                }
                owner.initViewPage()
                // A full page means there may be more: load the next page of the star list
                if (records.size == owner.mSize) {
                    // Zero here lets GetVideoListTwoCallback rebuild the pager later.
                    owner.mRecommendedIndex = 0
                    owner.mIsMore = true
                    owner.mCurrent = owner.mCurrent+1
                    EasyHttp.post(owner)
                        .api(VideoStarListApi())
                        .body(JsonBody(
                            Gson().toJson(
                                VideoStarListApi.RequestBean(
                                    owner.mCurrent,
                                    owner.mSize
                                )
                            )
                        ))?.request(VideoListSucceedCallback(this,owner))
                    return
                }
                else {
                    owner.mIsMore = false
                    // Stores the last followed-video index, so seven items give 6; a non-zero
                    // value stops GetVideoListTwoCallback from calling initViewPage again.
                    owner.mRecommendedIndex = owner.mVideoList.size - 1
                    owner.getVideoListTwo()
                }
            }else{
                owner.mIsMore = false
                owner.toast("您关注的用户尚未发视频哦\n已为你推荐更多其它视频~")
                owner.getVideoListTwo()
            }
        }else{
            owner.mIsMore = false
            owner.toast("您关注的用户尚未发视频哦\n已为你推荐更多其它视频~")
            owner.getVideoListTwo()
        }
    }

    override fun onEnd(call: Call) {

    }

    override fun onFail(e: Exception?) {
        super.onFail(e)

        // Failure also closes the wait dialog, so it never stays open after an error.
        WaitDialog.dismiss()
    }

}
