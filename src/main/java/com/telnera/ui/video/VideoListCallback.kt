/*
 * Handles one page of videos. The wait dialog is dismissed, the records are appended to
 * mVideoList, and the pager is rebuilt. The page size then decides whether more pages follow or
 * the fragment moves on to its second list through getVideoListTwo.
 */
package com.telnera.ui.video

import com.telnera.http.HttpData
import com.telnera.ui.video.api.VideoGetListApi
import com.hjq.http.listener.HttpCallback
import com.kongzue.dialogx.dialogs.WaitDialog
import okhttp3.Call

class VideoListCallback(private val fragment: VideoLocalItemFragment) : HttpCallback<HttpData<MutableList<VideoGetListApi.DataBean.RecordsBean>?>>(fragment) {

    override fun onSucceed(data: HttpData<MutableList<VideoGetListApi.DataBean.RecordsBean>?>) {
        WaitDialog.dismiss()
        if (data.data != null && data.data!!.isNotEmpty()) {
            for (i in data.data!!){
                fragment.mVideoList.add(i)
            }

            fragment.initViewPage()
            //返回满一页说明还有更多数据，否则加载第二个列表
            if (data.data!!.size == fragment.mSize){
                fragment.mRecommendedIndex = 0
                fragment.mIsMore = true
            }else{
                fragment.mIsMore = false
                fragment.mRecommendedIndex = fragment.mVideoList.size - 1
                fragment.getVideoListTwo()
            }
        }else{
            fragment.mRecommendedIndex = 0
            fragment.toast(fragment.mTextMsg)
            // Cleared so the same message is not shown again.
            fragment.mTextMsg = ""
            fragment.getVideoListTwo()
        }
    }

    override fun onFail(e: Exception) {
        super.onFail(e)
        WaitDialog.dismiss()
    }

    //覆盖默认回调，不做处理
    override fun onEnd(call: Call) {
    }

    override fun onStart(call: Call) {
    }

}
