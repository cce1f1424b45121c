/*
 * Collects the names of company skills the user has added from the server's two-level list into
 * the activity's mSkillListTwo. It then shows them as wrapping tags in mRvSkillListTwo. With more
 * than eight names only the first eight are bound and the iv_company_skill_down arrow is shown;
 * otherwise the whole list is bound and the arrow is hidden. mSkillListTwo must be non-null on the
 * activity before this runs.
 */
package com.telnera.ui.mine.activity

import android.view.View
import android.widget.ImageView
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.telnera.R
import com.telnera.http.HttpData
import com.telnera.ui.mine.api.UserSkillListApi
import com.telnera.widget.SearchFlowLayoutManager
import com.hjq.http.listener.HttpCallback
import android.widget.TextView
import okhttp3.Call

class UserSkillListCallback(private val activity: MyInfoActivity): HttpCallback<HttpData<List<UserSkillListApi.DataBean>>>(activity){
    override fun onSucceed(result: HttpData<List<UserSkillListApi.DataBean>>) {

        if (result.data != null) {
            var skills: MutableList<String>? = arrayListOf()
            //公司技能
            result.data!!.forEach { rootSkill ->
                rootSkill.open = true
                rootSkill.child.forEach { skill ->
                    val added = skill.added
                    if (added){
                        // Names are appended to the activity's list, which is not cleared here, so
                        // entries from earlier loads remain.
                        activity.mSkillListTwo!!.add(skill.skillName)
                    }
                }
            }
            // For example, with 10 names, indexes 0 to 7 are copied into skills and the arrow
            // shows. With 8 or fewer, skills points at the activity's own list rather than a copy.
            if (activity.mSkillListTwo != null && activity.mSkillListTwo!!.size > 8){
                activity.findViewById<ImageView>(R.id.iv_company_skill_down).visibility = View.VISIBLE
                activity.mSkillListTwo!!.forEachIndexed { index, str ->
                    if (index < 8){
                        skills?.add(str)
                    }
                }
            }else{
                skills = activity.mSkillListTwo
                activity.findViewById<ImageView>(R.id.iv_company_skill_down).visibility = View.GONE
            }

            // setup registers skill_item as the layout for String models and writes each String
            // into tv_skill_two; the chosen list is then assigned as the models.
            activity.mRvSkillListTwo?.linear()?.setup {
                addType<String>(R.layout.skill_item)
                onBind {
                    val model = getModel<Any>()
                    if (model is String) {
                        findView<TextView>(R.id.tv_skill_two).text = model
                    }
                }
            }?.models = skills
            //流式布局
            val layout: SearchFlowLayoutManager = SearchFlowLayoutManager(4, 5, 12)
            // This flow layout manager replaces the linear one set by linear() above, so the bound
            // names wrap as tags.
            activity.mRvSkillListTwo!!.layoutManager  = layout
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
