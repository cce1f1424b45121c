/*
 * Handles the reply to a phone-number request made from MineFragment. On success code 200001 it
 * stores the returned key in MMKV and then asks the fragment for a captcha with the phone content,
 * the server time and that key.
 */
package com.telnera.ui

import com.telnera.http.HttpData
import com.telnera.utils.MMKVUtil
import com.hjq.http.listener.HttpCallback
import kotlin.jvm.internal.Ref
import okhttp3.Call

internal class MineTelePhoneCallback(
    private val fragment: MineFragment,
    private val content: Ref.ObjectRef<String>
) : HttpCallback<HttpData<String>?>(fragment) {

    override fun onStart(call: Call?) {}

    override fun onSucceed(data: HttpData<String>?) {

        // Only code 200001 moves on to the captcha step; any other success code ends here with no
        // message.
        if (data!!.code == 200001) {
            // Store the returned key and use it to request the captcha
            val key = data.data.toString()
            MMKVUtil.putString("key", key)
            // content is a shared ref read when the reply arrives, so it gives whatever value the
            // ref holds at that moment.
            fragment.getCaptcha(content.element, data.currentTime, key)
        }
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        fragment.toast(e!!.message)
    }

    override fun onEnd(call: Call?) {
    }
}
