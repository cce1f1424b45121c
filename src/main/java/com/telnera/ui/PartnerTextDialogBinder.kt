/*
 * Shows a titled dialog whose body is the fragment's mPartnerText rendered as HTML in a WebView.
 * The title and text are read from the fragment each time the dialog binds. When the page finishes
 * loading, the WebView is measured again so its size can follow the loaded content.
 */
package com.telnera.ui

import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.telnera.R
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView

class PartnerTextDialogBinder(
    private val fragment: MineFragment
) :
    OnBindView<CustomDialog>(R.layout.layout_text_detail_white_dialog) {
    override fun onBind(dialog: CustomDialog?, v: View?) {
        val mTitleView = v!!.findViewById<TextView>(R.id.tv_title)
        val mContentView = v.findViewById<WebView>(R.id.vb_content)

        mTitleView.text = fragment.mPartnerTitle
        val webSettings = mContentView.settings
        // Text inside the WebView renders at 80 percent of its normal size.
        webSettings.textZoom = 80
        // The HTML string is loaded directly with a null base URL and UTF-8 encoding, with no
        // network fetch for the page itself.
        mContentView.loadDataWithBaseURL(null, fragment.mPartnerText, "text/html", "UTF-8", null)
        mContentView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                val w: Int = View.MeasureSpec.makeMeasureSpec(
                    0,
                    View.MeasureSpec.UNSPECIFIED
                )
                val h: Int = View.MeasureSpec.makeMeasureSpec(
                    0,
                    View.MeasureSpec.UNSPECIFIED
                )
                // Both specs are UNSPECIFIED with size 0, so the WebView measures to its own
                // content height and width with no parent limit.
                mContentView.measure(w, h)
                super.onPageFinished(view, url)
            }
        }
    }
}
