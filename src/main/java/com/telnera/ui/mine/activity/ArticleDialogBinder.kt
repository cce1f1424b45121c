/*
 * Fills the dialog layout with an article: the title goes into tv_title, and the HTML content is
 * rendered in a WebView with its text scaled to 80%. ArticleWebViewClient is attached so the view
 * is remeasured after the page loads.
 */
package com.telnera.ui.mine.activity

import android.view.View
import android.webkit.WebView
import android.widget.TextView

import com.telnera.R
import com.telnera.http.HttpData
import com.telnera.ui.common.api.ArticleGetByLabelApi
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView

class ArticleDialogBinder(
    private val title: String,
    private val data: HttpData<ArticleGetByLabelApi.Bean>
) :
    OnBindView<CustomDialog>(R.layout.layout_text_detail_white_dialog) {
    override fun onBind(dialog: CustomDialog?, v: View?) {
        val tv_title = v!!.findViewById<TextView>(R.id.tv_title)
        val vbContent = v.findViewById<WebView>(R.id.vb_content)
        tv_title.text = title
        val settings = vbContent.settings
        //这个来控制字体的大小的方法
        settings.textZoom = 80
        // The payload must be non-null; ShowArticleCallback builds this binder only after checking
        // it.
        val s = data.data!!
        // The content is loaded from this string, with a null base URL, instead of from a web
        // address.
        vbContent.loadDataWithBaseURL(null, s.content, "text/html", "UTF-8", null)
        vbContent.webViewClient = ArticleWebViewClient(vbContent)
    }
}
