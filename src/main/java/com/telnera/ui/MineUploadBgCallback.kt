/*
 * Handles a background image upload. On success it hides the upload prompt and posts
 * MINE_SHOW_ADD_BG with "0" on the EventBus. It then stores the returned image URL on the user
 * data and saves the profile with a success message.
 */
package com.telnera.ui

import android.view.View
import android.widget.LinearLayout
import com.telnera.R
import com.telnera.common.BaseEvent
import com.telnera.http.HttpData
import com.hjq.http.listener.HttpCallback
import okhttp3.Call
import org.greenrobot.eventbus.EventBus

internal class MineUploadBgCallback(
    private val fragment: MineFragment
) : HttpCallback<HttpData<String>?>(fragment) {

    override fun onStart(call: Call?) {}

    override fun onSucceed(data: HttpData<String>?) {
        fragment.mShowBg = false
        fragment.view!!.findViewById<LinearLayout>(R.id.ll_upload_bg).visibility = View.GONE
        EventBus.getDefault().post(BaseEvent("MINE_SHOW_ADD_BG", "0"))
        // imgUrl is set first, so mUserData already holds the new URL when updateUserInfo runs.
        fragment.mUserData.imgUrl = data!!.data.toString()
        fragment.updateUserInfo("设置成功")
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        fragment.toast(e!!.message)
    }

    override fun onEnd(call: Call?) {

    }
}
