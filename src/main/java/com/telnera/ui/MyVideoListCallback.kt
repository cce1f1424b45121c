/*
 * Handles the response to the video list request by appending the records that pass the status
 * filter to the fragment's mBottomVideoList. It then sorts that list, sets mIsMore and the no-data
 * view from whether any records came back, and hands the list to the list view. The fragment's
 * mCurrent decides between the first-page and later-page paths.
 */
package com.telnera.ui

import android.view.View
import android.widget.LinearLayout
import com.drake.brv.utils.setModels
import com.telnera.R
import com.telnera.http.HttpData
import com.telnera.ui.mine.api.VideoGetMyListApi
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

class MyVideoListCallback(
    private val fragment: MineFragment
) : HttpCallback<HttpData<VideoGetMyListApi.DataBean>>(fragment) {
    /**
     * 请求开始
     */
    override fun onStart(call: Call) {

    }

    /**
     * 请求成功
     */
    override fun onSucceed(data: HttpData<VideoGetMyListApi.DataBean>) {
        // A missing body or an empty records list counts as no data. If any record is present, the
        // no-data view is hidden even when every record is then filtered out.
        if (data.data != null && data.data!!.records != null && data.data!!.records.size > 0) {
            fragment.requireView().findViewById<LinearLayout>(R.id.view_no_data).visibility =
                View.GONE
            for (bean in data.data!!.records) {
                // 只保留有状态且状态不为 2 的视频
                if (bean.videoStatus != null && bean.videoStatus != 2) {
                    // Records are appended and this callback never clears mBottomVideoList, so the
                    // list keeps earlier pages.
                    fragment.mBottomVideoList.add(bean)
                }
            }
            // The whole accumulated list is re-sorted, not just the new page.
            if (fragment.mBottomVideoList.size > 1) {
                fragment.mBottomVideoList.sortWith(MyVideoListComparator<Any>())
            }
            fragment.mIsMore = true
        } else {
            // Only the first page shows the no-data view. An empty later page keeps the earlier
            // results and just sets mIsMore to false.
            if (fragment.mCurrent == 1) {
                fragment.requireView().findViewById<LinearLayout>(R.id.view_no_data).visibility =
                    View.VISIBLE
            }
            fragment.mIsMore = false
        }
        if (fragment.mCurrent == 1) {
            fragment.setRvList(1, false)
        } else {
            // Later pages pass the full accumulated list, not only the newly added records.
            fragment.mRvVideoList!!.setModels(fragment.mBottomVideoList)
        }
    }

    /**
     * 请求失败
     */
    override fun onFail(e: Exception?) {
        super.onFail(e)
    }

    /**
     * 请求结束：不管是成功还是失败都会回调
     */
    override fun onEnd(call: Call) {

    }

}
