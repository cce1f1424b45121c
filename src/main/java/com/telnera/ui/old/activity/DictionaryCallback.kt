/*
 * Stores the dictionary list from the server in AddBankActivity.mAttrList, which DialogBindView
 * later shows as selectable rows and indexes by position on click.
 */
package com.telnera.ui.old.activity

import com.telnera.http.HttpData
import com.telnera.ui.home.api.UserGetDictionaryApi
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

internal class DictionaryCallback(private val activity: AddBankActivity) :
    HttpCallback<HttpData<List<UserGetDictionaryApi.DataBean>>>(activity) {

    override fun onSucceed(data: HttpData<List<UserGetDictionaryApi.DataBean>>) {

        // A null payload leaves the earlier list in place.
        if (data.getData() != null) {
            activity.mAttrList = data.getData() as MutableList<UserGetDictionaryApi.DataBean>
        }

    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
    }

    override fun onEnd(call: Call) {
    }

    override fun onStart(call: Call) {

    }
}
