/*
 * Reads the server's two-level list of labor skills and marks each top-level group that has at
 * least one added child as selected. From the selected groups it builds a readable summary string
 * and a list of save-request entries holding the parent id and the comma-joined child ids. Both
 * results replace CommonConfig's shared selectLaborSkillStr and selectLaborSkillList. The
 * ll_skill_list container on MyInfoActivity is then shown or hidden depending on whether the
 * summary is empty, and the summary is written into tv_select_skill_str.
 */
package com.telnera.ui.mine.activity

import android.view.View
import android.widget.TextView
import com.telnera.R
import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.ui.mine.api.UserSkillLaborListApi
import com.telnera.ui.mine.api.UserSkillLaborSaveApi
import com.hjq.http.listener.HttpCallback
import com.hjq.shape.layout.ShapeRelativeLayout
import okhttp3.Call

class UserSkillLaborCallback(private val activity: MyInfoActivity):  HttpCallback<HttpData<List<UserSkillLaborListApi.DataBean>>>(activity){
    override fun onSucceed(result: HttpData<List<UserSkillLaborListApi.DataBean>>) {
        if (result.data != null && result.data!!.isNotEmpty()) {
            // A group gets select = true when any of its children has added set; its own added
            // flag is reset to false once for each child it has.
            result.data!!.forEachIndexed { _, rootSkill ->
                rootSkill.children.forEachIndexed { _,  skill ->
                    rootSkill.added = false
                    val added = skill.added
                    if (added) {
                        rootSkill.select = true
                    }
                }
            }
            // Worked example: group "A" with added children "x" and "y" appends "A: ", then " x /"
            // and " y /". The trailing "/" is then cut and four spaces are added, giving "A:  x /
            // y     ". The next selected group continues after those spaces.
            var strBuilder = StringBuilder();
            val selectList = arrayListOf<UserSkillLaborSaveApi.RequestBean.SkillListBean>()
            result.data!!.forEach{ skill ->
                if (skill.select) {
                    val info = UserSkillLaborSaveApi.RequestBean.SkillListBean()
                    info.skillParentId = skill.id
                    strBuilder.append(skill.skillName + ": ")
                    var stringInner = ""
                    skill.children.forEach {  child ->
                        val added = child.added
                        if (added){
                            strBuilder.append(" " + child.skillName + " /")
                            // Ids are joined with commas. For example, 3 and 7 give "3,7,", and
                            // the last comma is cut below to leave "3,7".
                            stringInner += child.id.toString() + ","
                        }
                    }
                    // Drops the last character, which is the trailing "/" left by the final added
                    // child.
                    val cInner = strBuilder.substring(0, strBuilder.length -1)
                    strBuilder = StringBuilder("$cInner    ")
                    info.skillSubtypeIds = stringInner.substring(0, stringInner.length -1)
                    selectList.add(info)
                }
            }
            // Both shared values are overwritten on every successful load with non-empty data.
            // When no group is selected, they become an empty string and an empty list.
            CommonConfig.selectLaborSkillStr = strBuilder.toString()
            CommonConfig.selectLaborSkillList = selectList

            activity.findViewById<ShapeRelativeLayout>(R.id.ll_skill_list).visibility = View.VISIBLE
            // An empty summary hides the ll_skill_list container; otherwise it stays visible.
            if (CommonConfig.selectLaborSkillStr == ""){
                activity.findViewById<ShapeRelativeLayout>(R.id.ll_skill_list).visibility = View.GONE
            }else{
                activity.findViewById<ShapeRelativeLayout>(R.id.ll_skill_list).visibility = View.VISIBLE
            }
            activity.findViewById<TextView>(R.id.tv_select_skill_str).text = CommonConfig.selectLaborSkillStr
        }
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        activity.toast(e!!.message)
    }

    // Intentionally empty: the default end handling is not used
    override fun onEnd(call: Call) {
    }

    // Intentionally empty: the default start handling is not used
    override fun onStart(call: Call) {
    }

}
