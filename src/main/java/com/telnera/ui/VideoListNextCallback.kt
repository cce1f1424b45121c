/*
 * Handles a further page of followed-author videos: it closes the wait dialog, appends the page's
 * records to FriendFragment.mList, updates the paging state and refreshes the adapter. A page
 * exactly mSize long means more may follow, so mCurrent is advanced and mRecommendedIndex is reset
 * to 0. A shorter or null page ends paging and points mRecommendedIndex at the last list index.
 */
package com.telnera.ui

import com.telnera.http.HttpData
import com.telnera.ui.video.api.VideoGetListApi
import com.hjq.http.listener.HttpCallback
import com.kongzue.dialogx.dialogs.WaitDialog
import okhttp3.Call

class VideoListNextCallback(private val callback: VideoListCallback,private val fragment: FriendFragment) : HttpCallback<HttpData<VideoGetListApi.DataBean>>(callback) {
    override fun onSucceed(data: HttpData<VideoGetListApi.DataBean>) {
        WaitDialog.dismiss()
        if (data.getData()!!.records != null) {
            for (obj in data.getData()!!.records) {
                fragment.mList.add(obj)
            }
            if (data.getData()!!.records != null && data.getData()!!.records.size == fragment.mSize) {
                fragment.mRecommendedIndex = 0
                fragment.mIsMore = true
                fragment.mCurrent++
            } else {
                fragment.mIsMore = false
                fragment.mRecommendedIndex = fragment.mList.size - 1
            }
        } else {
            fragment.mIsMore = false
            fragment.mRecommendedIndex = fragment.mList.size - 1
        }
        fragment.mVideoListAdapter!!.notifyDataSetChanged()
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
