/*
 * Fills SkillPayActivity's price and sold-count views from the identity-info response. Null data
 * changes nothing, and failures go only to the base callback handling.
 */
package com.telnera.ui.mine.activity

import android.widget.TextView
import com.telnera.R
import com.telnera.http.HttpData
import com.telnera.ui.common.api.IdentityInfoApi
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

class SysSettingCallback(private val activity: SkillPayActivity): HttpCallback<HttpData<IdentityInfoApi.Bean?>>(activity) {
    override fun onStart(call: Call?) {

    }

    override fun onEnd(call: Call?) {

    }

    override fun onSucceed(data: HttpData<IdentityInfoApi.Bean?>) {
        if (data.data!=null){
            activity.findViewById<TextView>(R.id.tv_amount).text = "${data.data!!.identityPrice}"
            // The sold count is wrapped in a fixed prefix and suffix, so a buyNum of 12 shows as
            // the prefix, then "12", then the suffix.
            activity.findViewById<TextView>(R.id.tv_buy_num).text = "已售"+data.data!!.buyNum + "次"
        }

    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
    }
}
