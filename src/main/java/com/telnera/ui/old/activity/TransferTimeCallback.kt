/*
 * Appends the time strings returned by the server to IdfListActivity's mTimeList. TimeDialogSetup
 * later reads that list by row position when the user picks a time.
 */
package com.telnera.ui.old.activity

import com.telnera.http.HttpData
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

class TransferTimeCallback(
    private val activity: IdfListActivity
) : HttpCallback<HttpData<List<String>>>(activity){
    override fun onStart(call: Call) {
    }

    override fun onSucceed(data: HttpData<List<String>>) {
        if (data.data != null) {
            // Entries are appended rather than replacing the list, so items already in mTimeList
            // stay ahead of them.
            for (string in data.data as MutableList<String>) {
                activity.mTimeList.add(string)
            }
        }
    }

    override fun onFail(e: java.lang.Exception?) {
        super.onFail(e)
        activity.toast(e!!.message)
    }

    override fun onEnd(call: Call) {
    }
}
