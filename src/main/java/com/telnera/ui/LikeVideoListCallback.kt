/*
 * Handles one page of the liked-videos request for MineFragment. It filters out records whose
 * status is null or 2, appends the rest to mBottomVideoList and re-sorts the combined list by
 * descending id. mIsMore is set to false once a page comes back empty. For page 1 it calls
 * setRvList with type 2; otherwise it refreshes mRvVideoList with the accumulated list.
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

/**
 *    desc   : 点赞视频列表请求回调
 */
class LikeVideoListCallback(private val fragment: MineFragment) : HttpCallback<HttpData<VideoGetMyListApi.DataBean>>(fragment) {
    override fun onSucceed(data: HttpData<VideoGetMyListApi.DataBean>) {
        // Missing data, missing records or zero records are all treated as having no more items.
        if (data.data != null && data.data!!.records != null && data.data!!.records.size > 0) {
            fragment.requireView().findViewById<LinearLayout>(R.id.view_no_data).visibility = View.GONE
            for (bean in data.data!!.records) {
                if (bean.videoStatus != null && bean.videoStatus != 2) {
                    fragment.mBottomVideoList.add(bean)
                }
            }
            // Sorting covers earlier pages as well, so appended items end up in their id order
            // rather than after older ones.
            if (fragment.mBottomVideoList.size > 1) {
                fragment.mBottomVideoList.sortByDescending { it.id }
            }
            fragment.mIsMore = true
        } else {
            // The no-data view appears only on the first page; later empty pages leave the list
            // visible.
            if (fragment.mCurrent == 1) {
                fragment.requireView().findViewById<LinearLayout>(R.id.view_no_data).visibility = View.VISIBLE
            }
            fragment.mIsMore = false
        }
        if (fragment.mCurrent == 1) {
            fragment.setRvList(2, false)
        } else {
            fragment.mRvVideoList!!.setModels(fragment.mBottomVideoList)
        }
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
    }

    override fun onStart(call: Call) {

    }

    override fun onEnd(call: Call) {

    }
}
