/*
 * Renders the article returned for a label as HTML in the activity's tips text view, and shows the
 * exception message as a toast when the request fails.
 */
package com.telnera.ui.old.activity

import android.text.Html
import com.telnera.R
import com.telnera.http.HttpData
import com.telnera.ui.common.api.ArticleGetByLabelApi
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.view.ShapeTextView
import okhttp3.Call

internal class ArticleCallback(private val activity: AddBankActivity) :
    HttpCallback<HttpData<ArticleGetByLabelApi.Bean>>(activity) {

    override fun onSucceed(data: HttpData<ArticleGetByLabelApi.Bean>) {
        if (data.data != null) {
            // Html.fromHtml turns the content markup into styled text before it is displayed.
            activity.findViewById<ShapeTextView>(R.id.tv_tips).text = Html.fromHtml(data.data!!.content)
        }

    }

    override fun onFail(e: Exception?) {
        super.onFail(e)

        activity.toast(e!!.message)

    }

    override fun onEnd(call: Call) {
    }

    override fun onStart(call: Call) {

    }
}
