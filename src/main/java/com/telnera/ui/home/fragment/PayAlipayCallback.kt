/*
 * Receives a payment string from the server and opens WebPayActivity with it, a page title and the
 * payNo given at construction. A null result opens nothing.
 */
package com.telnera.ui.home.fragment

import com.telnera.http.HttpData
import com.telnera.ui.mine.activity.WebPayActivity
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

class PayAlipayCallback(private val owner: TaskListFragment, private val payNo:String) :
    HttpCallback<HttpData<String>>(owner) {
    override fun onStart(call: Call?) {

    }

    override fun onSucceed(zfbData: HttpData<String>) {
        if (zfbData.data != null) {
            WebPayActivity.start(
                owner.requireActivity(),
                "支付宝支付",
                zfbData.data.toString(),
                payNo
            )
        }
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
    }

    override fun onEnd(call: Call?) {

    }
}
