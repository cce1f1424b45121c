/*
 * Handles the verification-info response for SearchTwoActivity. It stores the returned data on the
 * activity and shows the ll_apply section only when the business, company and worker info parts
 * are all absent.
 */
package com.telnera.ui.video.activity

import android.view.View
import android.widget.LinearLayout
import com.telnera.R
import com.telnera.http.HttpData
import com.telnera.ui.mine.api.IdentityUserUserVerifiedApi.DataBean
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

class RealNameInfoCallback(private val activity: SearchTwoActivity) :
    HttpCallback<HttpData<DataBean>>(activity) {
    override fun onSucceed(data: HttpData<DataBean>) {
        // isShow stays true only if all three DTOs are null. Any one of them present hides the
        // section.
        var isShow = true
        // A null payload leaves authData and the section's visibility unchanged.
        data.data?.let {
            activity.authData = data.data!!
            if (activity.authData!!.businessInfoDTO != null) {
                activity.findViewById<LinearLayout>(R.id.ll_apply).visibility = View.GONE
                isShow = false
            }
            if (activity.authData!!.companyInfoDTO != null) {
                activity.findViewById<LinearLayout>(R.id.ll_apply).visibility = View.GONE
                isShow = false
            }
            if (activity.authData!!.workerInfoDTO != null) {
                activity.findViewById<LinearLayout>(R.id.ll_apply).visibility = View.GONE
                isShow = false
            }
            if (isShow) {
                activity.findViewById<LinearLayout>(R.id.ll_apply).visibility = View.VISIBLE
            }
        }
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
    }

    /**
     * These empty overrides skip the base class's start and end handling.
     */
    override fun onStart(call: Call) {
    }

    override fun onEnd(call: Call) {
    }

}
