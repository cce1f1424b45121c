/*
 * Turns a prepay response into a WeChat SDK PayReq and sends it through the shared
 * CommonConfig.api, so the payment continues in the WeChat app. Nothing is sent if either the
 * outer or the inner data is null.
 */
package com.telnera.ui.home.fragment

import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.ui.mine.api.SysWxPrePayApi
import com.hjq.http.listener.HttpCallback
import com.tencent.mm.opensdk.modelpay.PayReq
import okhttp3.Call

class PayWxCallback(private val owner: TaskListFragment) :
    HttpCallback<HttpData<SysWxPrePayApi.Bean>>(owner) {
    override fun onStart(call: Call?) {

    }

    override fun onSucceed(wxData: HttpData<SysWxPrePayApi.Bean>) {
        if (wxData.data != null) {
            if (wxData.data!!.data != null) {
                val req = PayReq()
                req.appId = CommonConfig.WXAPPID
                req.partnerId = wxData.data!!.data.partnerid
                req.prepayId = wxData.data!!.data.prepayid
                // packageValue is the fixed "Sign=WXPay" constant and every other field is copied
                // from the response. timeStamp is sent as a string, so 12345 becomes "12345".
                req.packageValue = "Sign=WXPay"
                req.nonceStr = wxData.data!!.data.noncestr
                req.timeStamp = wxData.data!!.data.timestamp.toString() + ""
                req.sign = wxData.data!!.data.sign
                CommonConfig.api!!.sendReq(req)
            }
        }
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
    }

    override fun onEnd(call: Call?) {
    }
}
