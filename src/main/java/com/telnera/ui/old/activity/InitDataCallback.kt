/*
 * Fills the tips text view of AddBankZFBActivity with article content parsed as HTML, and shows
 * the error message as a toast when the request fails.
 */
package com.telnera.ui.old.activity

import android.text.Html
import com.telnera.R
import com.telnera.http.HttpData
import com.telnera.ui.common.api.ArticleGetByLabelApi
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.view.ShapeTextView
import okhttp3.Call

class InitDataCallback(private val activity: AddBankZFBActivity) :
    HttpCallback<HttpData<ArticleGetByLabelApi.Bean>>(activity) {

    override fun onSucceed(response: HttpData<ArticleGetByLabelApi.Bean>) {
        // A null data body leaves the tips view unchanged.
        if (response.data != null) {
            activity.findViewById<ShapeTextView>(R.id.tv_tips).text =
                Html.fromHtml(response.data!!.content)
        }
    }

    override fun onStart(call: Call) {
    }

    override fun onEnd(call: Call) {
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        // The toast comes after the base class's own failure handling.
        activity.toast(e!!.message)
    }


}
