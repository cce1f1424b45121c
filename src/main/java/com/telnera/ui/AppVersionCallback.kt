/*
 * Handles MainActivity's version check: the reply is kept in mVersionData, and when the server's
 * version number is above the installed version code the NEW_VERSION flag is stored and the
 * new-version badge in the drawer is shown; otherwise the flag is cleared and the badge hidden.
 * Failures are shown as a toast.
 */
package com.telnera.ui

import android.view.View
import com.telnera.R
import com.telnera.http.HttpData
import com.telnera.other.AppConfig
import com.telnera.ui.login.api.AppVersionApi
import com.telnera.utils.MMKVUtil
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.view.ShapeTextView
import okhttp3.Call

internal class AppVersionCallback(private val activity: MainActivity) :
    HttpCallback<HttpData<AppVersionApi.Bean>>(activity) {

    override fun onStart(call: Call?) {}

    override fun onSucceed(data: HttpData<AppVersionApi.Bean>) {
        val bean = data.data
        // A missing body or version number counts as no newer version.
        val isNew = bean?.no != null && bean.no > AppConfig.getVersionCode()
        if (bean != null) {
            activity.mVersionData = bean
        }
        MMKVUtil.putBoolean("NEW_VERSION", isNew)
        activity.findViewById<ShapeTextView>(R.id.tv_new_version).visibility =
            if (isNew) View.VISIBLE else View.GONE
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        activity.toast(e?.message)
    }

    override fun onEnd(call: Call?) {}
}
