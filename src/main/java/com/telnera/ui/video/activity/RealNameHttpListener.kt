/*
 * Receives the user's verification details for SearchActivity and stores them in the activity's
 * authData field. When business or company information is present, the ll_apply section is hidden;
 * otherwise its visibility is left untouched. A null payload changes nothing, and start, end and
 * failure add nothing beyond the base behaviour.
 */
package com.telnera.ui.video.activity

import android.view.View
import android.widget.LinearLayout
import com.telnera.R
import com.telnera.http.HttpData
import com.telnera.ui.mine.api.IdentityUserUserVerifiedApi
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

internal class RealNameHttpListener(private val searchActivity: SearchActivity) :
    HttpCallback<HttpData<IdentityUserUserVerifiedApi.DataBean>>(searchActivity) {

    override fun onStart(call: Call) {

    }

    override fun onSucceed(data: HttpData<IdentityUserUserVerifiedApi.DataBean>) {
        data.data?.let {
            searchActivity.authData = data.data!!
            // Either kind of info is enough to hide ll_apply, and both checks set the same state.
            if (searchActivity.authData!!.businessInfoDTO != null) {
                searchActivity.findViewById<LinearLayout>(R.id.ll_apply).visibility = View.GONE
            }
            if (searchActivity.authData!!.companyInfoDTO != null) {
                searchActivity.findViewById<LinearLayout>(R.id.ll_apply).visibility = View.GONE
            }
            if (searchActivity.authData!!.workerInfoDTO != null) {

            }
        }
    }


    override fun onFail(e: Exception?) {
        super.onFail(e)
    }

    override fun onEnd(call: Call) {

    }
}
