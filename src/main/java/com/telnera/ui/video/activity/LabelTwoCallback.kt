/*
 * Collects the user's already-added labels from a label-list reply and appends each one to the
 * activity's mLabelList as a video label marked true. No view is refreshed here.
 */
package com.telnera.ui.video.activity

import com.telnera.http.HttpData
import com.telnera.ui.mine.api.PersonalLabelListApi
import com.telnera.ui.video.api.VideoLabelApi
import com.hjq.http.listener.HttpCallback

import okhttp3.Call

class LabelTwoCallback(private val activity: SendVideoActivity) :
    HttpCallback<HttpData<MutableList<PersonalLabelListApi.DataBean>>>(activity) {
    override fun onStart(call: Call) {

    }

    override fun onSucceed(data: HttpData<MutableList<PersonalLabelListApi.DataBean>>) {
        if (data.data != null && data.data!!.isNotEmpty()) {
            val mLabelList = data.data!!
            for (dataBean in mLabelList) {
                // Labels that are not yet added are skipped. Nothing is cleared first, so a
                // repeated reply appends the same labels again.
                if (dataBean.added) {
                    activity.mLabelList.add(VideoLabelApi.DataBean(true, dataBean.id, dataBean.labelName, null))
                }
            }
        }
    }

    override fun onFail(e: Exception) {
        super.onFail(e)
        activity.toast(e.message)
    }

    override fun onEnd(call: Call) {

    }
}
