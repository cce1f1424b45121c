/*
 * Receives the result of an article request. When the response carries an article, it shows it in
 * a centred CustomDialog built by ArticleDialogBinder over the black30 mask colour. A null payload
 * shows nothing.
 */
package com.telnera.ui.mine.activity

import androidx.core.content.ContextCompat

import com.telnera.R
import com.telnera.http.HttpData
import com.telnera.ui.common.api.ArticleGetByLabelApi
import com.hjq.http.listener.HttpCallback
import com.kongzue.dialogx.dialogs.CustomDialog

import okhttp3.Call

class ShowArticleCallback(
    private val activity: SkillPayActivity,
    private val title: String
) :
    HttpCallback<HttpData<ArticleGetByLabelApi.Bean>>(activity) {
    override fun onSucceed(data: HttpData<ArticleGetByLabelApi.Bean>) {
        if (data.data != null) {
            CustomDialog.show(
                ArticleDialogBinder(
                    title,
                    data
                )
            )
                .setAlign(CustomDialog.ALIGN.CENTER)
                .setMaskColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.black30
                    )
                )
        }
    }

    /**
     * After the base failure handling runs, the exception message is shown as a toast.
     */
    override fun onFail(e: Exception?) {
        super.onFail(e)
        activity.toast(e!!.message)
    }

    /**
     * These empty overrides skip super, so the base class's request start and end handling never
     * runs.
     */
    override fun onEnd(call: Call) {}

    override fun onStart(call: Call) {}
}
