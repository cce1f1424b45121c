/*
 * Applies an identity card upload result to the activity: type 1 is the front, and any other value
 * is the back. Front results store the image URL and prefill name and card number; back results
 * store the URL in two fields and prefill the validity dates. Nothing happens when the response
 * carries no data.
 */
package com.telnera.ui.sidebar

import android.widget.TextView
import com.telnera.R
import com.telnera.http.HttpData
import com.telnera.ui.common.api.UploadIdCardApi
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.view.ShapeEditText
import okhttp3.Call

internal class IdCardUploadCallback(
    private val activity: RealAuthenticationActivity,
    private val type: Int,
) : HttpCallback<HttpData<UploadIdCardApi.Bean>>(activity) {
    override fun onSucceed(data: HttpData<UploadIdCardApi.Bean>) {
        data.data?.let {
            if (type == 1) {
                activity.mPostData.cardObverse = it.imgUrl.toString()
                // Only non-empty values overwrite the fields, so an empty name or number leaves
                // whatever is already in the field.
                if (it.name != null && it.name != "") {
                    activity.findViewById<ShapeEditText>(R.id.et_name).setText(it.name.toString())
                }
                if (it.idnumber != null && it.idnumber != "") {
                    activity.findViewById<ShapeEditText>(R.id.et_card_no).setText(it.idnumber.toString())
                }
            } else {
                activity.mPostData.cardReverse = it.imgUrl.toString()
                activity.mPostData.personPhotos = it.imgUrl.toString()
                it.startDate?.let { date ->
                    if (date.length > 7) {
                        activity.findViewById<TextView>(R.id.tv_year_start).text = date.substring(0, 4)
                        activity.findViewById<TextView>(R.id.tv_month_start).text = date.substring(4, 6)
                        activity.findViewById<TextView>(R.id.tv_day_start).text = date.substring(6, 8)
                    }
                    // This block is nested in the startDate block, so the end fields are filled
                    // only when startDate is non-null.
                    it.endDate.let { endDate ->
                        if (endDate.length > 7) {
                            activity.findViewById<TextView>(R.id.tv_year_end).text = endDate.substring(0, 4)
                            activity.findViewById<TextView>(R.id.tv_month_end).text = endDate.substring(4, 6)
                            activity.findViewById<TextView>(R.id.tv_day_end).text = endDate.substring(6, 8)
                        }
                    }
                }
            }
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
