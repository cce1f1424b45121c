/*
 * Appends a page of video records to the fragment's mVideoList and updates its paging state after
 * closing the wait dialog. A full page, whose size equals mSize, keeps mIsMore true, advances
 * mCurrent and resets mRecommendedIndex to 0. A short or missing page stops paging and points
 * mRecommendedIndex at the last video.
 */
package com.telnera.ui.video

import com.telnera.http.HttpData
import com.telnera.ui.video.api.VideoGetListApi
import com.hjq.http.listener.HttpCallback
import com.kongzue.dialogx.dialogs.WaitDialog
import okhttp3.Call

/**
 *  视频列表接口
 * */
class VideoListSucceedCallback(listCallback: GetVideoListCallback, fragment: VideoAttentionItemFragment) :
    HttpCallback<HttpData<VideoGetListApi.DataBean>>(listCallback) {
    private val fragment: VideoAttentionItemFragment = fragment
    private val listCallback: GetVideoListCallback = listCallback

    /**
     * 表示服务器返回成功回调
     */
    override fun onSucceed(data: HttpData<VideoGetListApi.DataBean>) {
        WaitDialog.dismiss()
        // A null payload or null records falls through to the else branch, which stops paging.
        if (data.data?.records != null) {
            data.data!!.records?.forEach {
                fragment.mVideoList.add(it)
            }
            // With mSize 10, ten records move mCurrent from 1 to 2. Seven records set mIsMore to
            // false.
            if (data.data!!.records != null && data.data!!.records!!.size == fragment.mSize) {
                fragment.mRecommendedIndex = 0//加载完后刷新推荐好友的索引
                fragment.mIsMore = true
                fragment.mCurrent = fragment.mCurrent + 1
            } else {
                fragment.mIsMore = false
                // If mVideoList is still empty, this index becomes -1.
                fragment.mRecommendedIndex = fragment.mVideoList.size - 1
            }
        } else {
            fragment.mIsMore = false
            fragment.mRecommendedIndex = fragment.mVideoList.size - 1
        }
    }

    override fun onFail(e: Exception) {
        super.onFail(e)
    }

    override fun onStart(call: Call) {}

    override fun onEnd(call: Call) {}
}
