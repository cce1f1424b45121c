/*
 * Fills the activity's hot-topic suggestion list from a topic search reply. A non-empty reply
 * replaces mHoticList, resets every item's status to 0 and shows the list. An empty or null reply
 * instead offers the searched text after its last '#' as a single topic, or hides the list when
 * the search text was empty.
 */
package com.telnera.ui.video.activity

import android.view.View

import com.telnera.http.HttpData
import com.telnera.ui.video.api.VideoHotTopicApi
import com.hjq.http.listener.HttpCallback

import okhttp3.Call

class HotTopicSearchCallback(private val activity: SendVideoActivity, private val search: String) :
    HttpCallback<HttpData<MutableList<VideoHotTopicApi.DataBean>>>(activity) {
    override fun onStart(call: Call) {

    }

    override fun onSucceed(data: HttpData<MutableList<VideoHotTopicApi.DataBean>>) {
        if (data.data == null || data.data!!.isEmpty()) {
            if (search != "") {
                var start: Int
                val indexOf = search.lastIndexOf("#")
                // For "ab#cd", lastIndexOf gives 2 and start becomes 3, yielding "cd"; with no
                // '#', start is 0 and the whole text is kept.
                start = if (indexOf != -1) {
                    indexOf + 1
                } else {
                    0
                }
                val substring = search.substring(start, search.length)
                // The list is cleared before the add so that only the typed topic remains.
                activity.mHoticList.clear()
                activity.mHoticList.add(VideoHotTopicApi.DataBean(substring, 0, -1))
                activity.setHotRvSearchList()
            } else {
                activity.mRvHotSearchList!!.visibility = View.GONE
            }
        } else {
            activity.mRvHotSearchList!!.visibility = View.VISIBLE
            activity.mHoticList = data.data!!
            for (dataBean in activity.mHoticList) {
                dataBean.status = 0
            }
            activity.setHotRvSearchList()
        }
    }

    override fun onFail(e: Exception) {
        super.onFail(e)
        activity.toast(e.message)
    }

    override fun onEnd(call: Call) {

    }
}
