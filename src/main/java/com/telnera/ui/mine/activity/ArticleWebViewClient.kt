/*
 * Remeasures the WebView once its page has finished loading.
 */
package com.telnera.ui.mine.activity

import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient

class ArticleWebViewClient(private val vbContent: WebView) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        // UNSPECIFIED with size 0 puts no bound on either dimension, so the WebView measures to
        // its content's own size.
        val w = View.MeasureSpec.makeMeasureSpec(
            0,
            View.MeasureSpec.UNSPECIFIED
        )
        val h = View.MeasureSpec.makeMeasureSpec(
            0,
            View.MeasureSpec.UNSPECIFIED
        )
        vbContent.measure(w, h)
        super.onPageFinished(view, url)
    }
}
