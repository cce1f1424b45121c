/*
 * Handles the verified-identity response for AddBankZFBActivity. When the returned data carries
 * worker info, its card name is written into the name field and that field is locked against
 * editing.
 */
package com.telnera.ui.old.activity

import com.telnera.R
import com.telnera.http.HttpData
import com.telnera.ui.mine.api.IdentityUserUserVerifiedApi
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.view.ShapeEditText
import okhttp3.Call

class AddBankZFBRealNameInfoCallback(private val activity: AddBankZFBActivity) :
    HttpCallback<HttpData<IdentityUserUserVerifiedApi.DataBean>>(activity) {

    override fun onSucceed(response: HttpData<IdentityUserUserVerifiedApi.DataBean>) {
        val data: IdentityUserUserVerifiedApi.DataBean = response.data!!
        // Without worker info, the name field keeps its current text and stays editable.
        if (data.workerInfoDTO != null) {
            activity.findViewById<ShapeEditText>(R.id.et_name).setText(data.workerInfoDTO.cardName)
            activity.findViewById<ShapeEditText>(R.id.et_name).isEnabled = false
        }
    }


    override fun onStart(call: Call) {
    }

    override fun onEnd(call: Call) {
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
    }

}
