/*
 * Fills both skill lists of SelectServiceActivity from the skill response and keeps the list in
 * CommonConfig.userGetSkillList. mLeftList and mRightList receive the same items in the same
 * order. One skill is marked selected from the activity's "id" value, both adapters are set, and
 * the right list scrolls to that skill. Null or empty data changes nothing.
 */
package com.telnera.ui.old.activity

import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.ui.home.api.UserGetSkillApi
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

class SkillCallback(private val activity: SelectServiceActivity): HttpCallback<HttpData<List<UserGetSkillApi.DataBean>>>(activity) {
    override fun onSucceed(data: HttpData<List<UserGetSkillApi.DataBean>>) {
        if (data.data!=null&&data.data!!.isNotEmpty()){
            CommonConfig.userGetSkillList = data.data as MutableList<UserGetSkillApi.DataBean>
            CommonConfig.userGetSkillList?.let {
                activity.mLeftList.clear()
                activity.mRightList.clear()
                for (item in it){
                    activity.mLeftList.add(item)
                    activity.mRightList.add(item)
                }
                // Index of the last skill matching the requested id
                var selfPosition = 0
                val id = activity.getString("id").toString()
                // An id of "0" selects the first skill and skips the scroll. The non-empty check
                // at entry guarantees that index 0 exists.
                if (id=="0"){
                    activity.mLeftList[0].isSelect = true
                }else{
                    // If no skill matches, nothing is marked and selfPosition stays 0.
                    for ((index, item) in activity.mLeftList.withIndex()){
                        if (item.id.toString()==id){
                            item.isSelect = true
                            selfPosition = index
                        }
                    }
                }
                // The adapters are set after the isSelect flags so the selection shows on the
                // first bind.
                activity.setRvLeftList()
                activity.setRvRightList()
                if (id!="0"){
                    // Because both lists hold the same items in order, a left index is also the
                    // right list's index. mRvRightList must already be set by this point.
                    activity.smoothMoveToPosition(activity.mRvRightList!!, selfPosition)
                }
            }
        }
    }

    override fun onStart(call: Call) {

    }

    override fun onEnd(call: Call) {

    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        activity.toast(e!!.message)
    }
}
