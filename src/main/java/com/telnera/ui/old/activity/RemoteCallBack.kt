/*
 * Base of SelectServiceActivity's request listeners that read the whole reply themselves: a reply
 * whose code is 200 goes to success as its raw JSON object, any other code to fail with the
 * server's msg, and a failed request to fail with its message. The activity still sees the start
 * and end of the request.
 */
package com.telnera.ui.old.activity

import com.google.gson.JsonObject
import com.hjq.http.listener.HttpCallback
import com.telnera.http.HttpData

abstract class RemoteCallBack(activity: SelectServiceActivity) : HttpCallback<JsonObject>(activity) {

    abstract fun fail(error: String)

    abstract fun success(data: JsonObject)

    override fun onSucceed(result: JsonObject) {
        val code = result.get("code")
        if (code != null && !code.isJsonNull && code.asInt != HttpData.SUCCESS_CODE) {
            val msg = result.get("msg")
            fail(if (msg != null && !msg.isJsonNull) msg.asString else "")
            return
        }
        success(result)
    }

    override fun onFail(e: Exception) {
        fail(e.message ?: "")
    }
}
