/*
 * Handles one page of the collected-videos request for MineFragment. Records with a non-null
 * status other than 2 are appended to mBottomVideoList, which is then sorted by id, highest first.
 * mIsMore records whether the page had any records. Page 1 rebuilds the list through setRvList
 * with type 3, and later pages push the accumulated list to mRvVideoList.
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
 *    desc   : 收藏视频列表请求回调
 */
class CollectVideoListCallback(private val fragment: MineFragment) : HttpCallback<HttpData<VideoGetMyListApi.DataBean>>(fragment) {
    override fun onSucceed(data: HttpData<VideoGetMyListApi.DataBean>) {
        // A null body, null records or an empty page all count as the end of the data.
        if (data.data != null && data.data!!.records != null && data.data!!.records.size > 0) {
            fragment.requireView().findViewById<LinearLayout>(R.id.view_no_data).visibility = View.GONE
            for (bean in data.data!!.records) {
                if (bean.videoStatus != null && bean.videoStatus != 2) {
                    fragment.mBottomVideoList.add(bean)
                }
            }
            // The whole accumulated list is sorted, so pages stay merged in descending id order.
            if (fragment.mBottomVideoList.size > 1) {
                fragment.mBottomVideoList.sortByDescending { it.id }
            }
            fragment.mIsMore = true
        } else {
            // The empty view is shown only for page 1, so an empty later page keeps the items
            // already shown.
            if (fragment.mCurrent == 1) {
                fragment.requireView().findViewById<LinearLayout>(R.id.view_no_data).visibility = View.VISIBLE
            }
            fragment.mIsMore = false
        }
        if (fragment.mCurrent == 1) {
            fragment.setRvList(3, false)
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
