/*
 * Writes the work count into the tab_one label as "作品(total)" from the video list response.
 */
package com.telnera.ui

import android.widget.TextView
import com.telnera.R
import com.telnera.http.HttpData
import com.telnera.ui.mine.api.VideoGetMyListApi
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

class MineFragmentVideoCountCallback(private val fragment: MineFragment) :
    HttpCallback<HttpData<VideoGetMyListApi.DataBean>>(fragment) {
    override fun onStart(
        call: Call
    ) {
    }

    override fun onSucceed(data: HttpData<VideoGetMyListApi.DataBean>) {
        // Null data, null records or an empty list all show 0, even if total is non-zero. When
        // records exist, a null total also shows 0.
        if (data.data != null && data.data!!.records != null && data.data!!.records.size > 0) {
            if (data.data!!.total != null) {
                fragment.requireView().findViewById<TextView>(R.id.tab_one).text = "作品(${data.data!!.total})"
            } else {
                fragment.requireView().findViewById<TextView>(R.id.tab_one).text = "作品(0)"
            }
        } else {
            fragment.requireView().findViewById<TextView>(R.id.tab_one).text = "作品(0)"
        }
    }


    override fun onFail(e: Exception?) {
        super.onFail(e)
    }


    override fun onEnd(
        call: Call
    ) {
    }
}
