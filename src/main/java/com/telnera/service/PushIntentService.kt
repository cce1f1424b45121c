/*
 * Handles Aliyun push callbacks as an intent service. When a notification arrives, it is logged,
 * its extra map is turned into JSON, and it is passed to MPSUtils.mpsToOpen. When a notification
 * is opened, its extra string goes to MPSUtils.mpsToDo. Custom messages are only logged, and the
 * removed, in-app and no-action click callbacks do nothing.
 */
package com.telnera.service

import android.content.Context
import android.util.Log
import com.alibaba.sdk.android.push.AliyunMessageIntentService
import com.alibaba.sdk.android.push.notification.CPushMessage
import com.telnera.receiver.MPSUtils
import com.google.gson.Gson

class PushIntentService:AliyunMessageIntentService() {

    //收到通知回调，可以自定义自己收到通知后的处理。
    override fun onNotification(
        context: Context?,
        title: String?,
        summary: String?,
        extraMap: Map<String, String>?
    ) {
        Log.e("MyMessageReceiver", "Receive notification22222222, title: " + title + ", summary: " + summary + ", extraMap: " + extraMap)
        // Gson turns a null map into the text "null", so mpsToOpen always gets a string.
        MPSUtils.mpsToOpen(context,title,summary,Gson().toJson(extraMap))
    }

    //接收自定义消息回调，可以处理包 括消息标题、内容、uri等参数，也包括extraMap等。
    override fun onMessage(context: Context?, cPushMessage: CPushMessage?) {
        // Every field is read with a safe call, so a null message logs the word null instead of
        // failing.
        Log.d(
            "MPS:AgooMessageReceiver",
            "receive Message: title:" + cPushMessage?.title + ", content:" + cPushMessage?.content
                    + ", messageId:" + cPushMessage?.getMessageId() + ", traceInfo:" + cPushMessage?.traceInfo
        );
    }

    //在此方法中处理消息打开相关逻辑
    override fun onNotificationOpened(
        context: Context?,
        title: String?,
        summary: String?,
        extraMap: String?
    ) {
        Log.e("MyMessageReceiver", "Receive notification1111111, title: $title, summary: $summary, extraMap: $extraMap")
        // Here the extras already arrive as a string and are passed on unchanged.
        MPSUtils.mpsToDo(context,title,summary,extraMap)
    }

    override fun onNotificationRemoved(context: Context?, messageId: String?) {
    }

    override fun onNotificationReceivedInApp(
        context: Context?,
        title: String?,
        summary: String?,
        extraMap: MutableMap<String, String>?,
        openType: Int,
        openActivity: String?,
        openUrl: String?
    ) {
    }

    override fun onNotificationClickedWithNoAction(
        context: Context?,
        title: String?,
        summary: String?,
        extraMap: String?
    ) {
    }
}
