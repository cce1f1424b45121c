/*
 * Loads the personal label list into SkillPayActivity's two tag lists and marks labels that are
 * already added as enabled. When there are more than six, it trims the shown list to six and asks
 * the activity to redraw. mTagAllList keeps every label and mTagList holds what is shown. iv_desc
 * is visible only when labels were cut.
 */
package com.telnera.ui.mine.activity

import android.view.View
import android.widget.ImageView
import com.telnera.R
import com.telnera.http.HttpData
import com.telnera.ui.mine.api.PersonalLabelListApi
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

class TagsCallback(private val activity: SkillPayActivity) : HttpCallback<HttpData<List<PersonalLabelListApi.DataBean?>?>>(activity) {
    override fun onStart(call: Call?) {
    }

    override fun onEnd(call: Call?) {
    }

    override fun onSucceed(data: HttpData<List<PersonalLabelListApi.DataBean?>?>?) {
        if (data!!.data!=null){
            for (bean: PersonalLabelListApi.DataBean? in data.data!!) {
                // Added labels start enabled, and the others keep whatever isEnable value the
                // parsed bean carries.
                if (bean!!.added) {
                    bean.isEnable = true
                }
                activity.mTagList!!.add(bean)
                activity.mTagAllList!!.add(bean)
            }
            // Show only the first six tags and reveal the expand icon
            if (activity.mTagList!!.size > 6) {
                activity.mTagList!!.clear()
                for (i in activity.mTagAllList!!.indices) {
                    if (i < 6) {
                        activity.mTagList!!.add(activity.mTagAllList!!.get(i))
                    }
                }
                activity.findViewById<ImageView>(R.id.iv_desc).visibility = View.VISIBLE
            } else {
                activity.findViewById<ImageView>(R.id.iv_desc).visibility = View.GONE
            }
            activity.setTagRvList()
        }

    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        activity.toast(e!!.message)
    }
}
