/*
 * Fills the skill category lists of SelectServiceNewActivity from the server and caches the result
 * in CommonConfig.userGetSkillList. mLeftList and mRightList receive the same bean objects in the
 * same order. An isSelect flag set here therefore shows in both, and a left index maps to the same
 * right index. The incoming "id" value chooses the selected entry, and the adapters are refreshed
 * only after the flags are set.
 */
package com.telnera.ui.old.activity

import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.ui.home.api.UserGetSkillApi
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

class SelectServiceNewSkillCallback(
    private val activity: SelectServiceNewActivity,
) : HttpCallback<HttpData<MutableList<UserGetSkillApi.DataBean>?>>(activity) {
    override fun onStart(call: Call) {
    }

    override fun onSucceed(data: HttpData<MutableList<UserGetSkillApi.DataBean>?>?) {
        val beanList = data?.getData()
        if (!beanList.isNullOrEmpty()) {
            CommonConfig.userGetSkillList = beanList

            //获取劳务类数据
            CommonConfig.userGetSkillList?.also {
                activity.mLeftList.clear()
                activity.mRightList.clear()
                for (bean in it) {
                    activity.mLeftList.add(bean)
                    activity.mRightList.add(bean)
                }

                var skillId = activity.getString("id").toString()
                var firstPosition = 0
                // An id of "0" selects the first entry. Otherwise every match is flagged, and
                // firstPosition ends on the last matching index, staying 0 if nothing matches.
                if (skillId == "0") {
                    activity.mLeftList[firstPosition].isSelect = true
                } else {
                    activity.mLeftList.forEachIndexed { index, dataBean ->
                        if (dataBean.id.toString() == skillId) {
                            dataBean.isSelect = true
                            firstPosition = index
                        }
                    }
                }

                activity.setRvLeftList()
                activity.setRvRightList()

                // Only a specific id scrolls the right list, to the selected category's position.
                if (skillId != "0") {
                    activity.mRvRightList!!.scrollToPosition(firstPosition)
                }
            }
        }
    }

    override fun onEnd(call: Call) {
    }

    override fun onFail(e: Exception) {
        super.onFail(e)
        activity.toast(e.message)
    }
}
