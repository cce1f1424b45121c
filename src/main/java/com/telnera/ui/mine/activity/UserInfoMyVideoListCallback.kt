/*
 * Handles one page of the user's own video list for UserInfoActivity. A missing or empty page
 * shows the no-data view only when it is the first page, and sets mIsMore to false. Otherwise the
 * tab title shows the total count, and records are appended, sorted by id descending and followed
 * by mIsMore set to true. Page 1 then builds the list through setRvList, and later pages refresh
 * the models of the existing RecyclerView.
 */
package com.telnera.ui.mine.activity

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.drake.brv.utils.setModels
import com.telnera.R
import com.telnera.http.HttpData
import com.telnera.ui.mine.api.VideoGetMyListApi
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

class UserInfoMyVideoListCallback(val activity: UserInfoActivity) :
    HttpCallback<HttpData<VideoGetMyListApi.DataBean>>(activity) {

    override fun onSucceed(data: HttpData<VideoGetMyListApi.DataBean>) {
        if (data.data == null || data.data!!.records == null || data.data!!.records.isEmpty()) {
            if (activity.mCurrent == 1) {
                activity.findViewById<LinearLayout>(R.id.view_no_data).visibility = View.VISIBLE
            }

            activity.mIsMore = false
        } else {
            activity.findViewById<TextView>(R.id.tab_one).text = "作品" + "(" + data.data!!.total + ")"
            for (ite in data.data!!.records) {
                // Records with a null status are skipped as well as those with status 2.
                if (ite.videoStatus != null && ite.videoStatus != 2) {
                    activity.mBottomVideoList.add(ite)
                }
            }

            activity.findViewById<LinearLayout>(R.id.view_no_data).visibility = View.GONE

            // The sort covers the whole accumulated list, so earlier pages are reordered together
            // with the new records.
            activity.mBottomVideoList.sortByDescending { it.id }

            activity.mIsMore = true
        }

        if (activity.mCurrent == 1) {
            activity.setRvList()
        } else {
            activity.mRvVideoList!!.setModels(activity.mBottomVideoList)
        }
    }

    override fun onStart(call: Call) {

    }

    override fun onEnd(call: Call) {

    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
    }
}
