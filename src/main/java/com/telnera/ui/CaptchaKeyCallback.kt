/*
 * Handles the captcha-key request sent from the account-switch dialog. On response code 200001 it
 * saves the returned key in MMKV under "key". It then asks MineFragment for a captcha using the
 * server time and that key. Any other code is ignored.
 */
package com.telnera.ui

import com.telnera.http.HttpData
import com.telnera.utils.MMKVUtil
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

class CaptchaKeyCallback (private val fragment: MineFragment) :
    HttpCallback<HttpData<String>>(
        fragment
    ){
        override fun onSucceed(data: HttpData<String>) {
            when (data.code) {
                200001 -> {
                    val key = "${data.data}"
                    MMKVUtil.putString("key", key)
                    fragment.getCaptcha(data.currentTime, key)
                }
            }
        }

        override fun onFail(e: Exception?) {
            super.onFail(e)
            fragment.toast(e!!.message)
        }

        override fun onEnd(call: Call) {
        }

        override fun onStart(call: Call) {
        }
}
