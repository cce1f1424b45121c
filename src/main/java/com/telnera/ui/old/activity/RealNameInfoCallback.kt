/*
 * Fills AddBankActivity's name field from the real-name verification response: when worker info is
 * present, its card name is shown and the field is locked against editing.
 */
package com.telnera.ui.old.activity

import com.telnera.R
import com.telnera.http.HttpData
import com.telnera.ui.mine.api.IdentityUserUserVerifiedApi
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.view.ShapeEditText
import okhttp3.Call

internal class RealNameInfoCallback(private val activity: AddBankActivity) :
    HttpCallback<HttpData<IdentityUserUserVerifiedApi.DataBean>>(activity) {

    override fun onSucceed(data: HttpData<IdentityUserUserVerifiedApi.DataBean>) {

        var dataBean = data.getData()!!

        // Without worker info, the name field stays empty and editable.
        if (dataBean.workerInfoDTO != null) {
            activity.findViewById<ShapeEditText>(R.id.et_name).setText(dataBean.workerInfoDTO.cardName)
            activity.findViewById<ShapeEditText>(R.id.et_name).setEnabled(false)
        }

    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
    }

    /**
     * Neither lifecycle hook calls super, so the base start and end handling does not run.
     */
    override fun onEnd(call: Call) {
    }

    override fun onStart(call: Call) {

    }
}
