/*
 * Handles the result of a label search and drives the search screen from it. An empty result shows
 * the no-data view; for type 3 it then falls back, after a short delay, to a company search on tab
 * 1. A non-empty result keeps the first ten labels as chips in a four-column grid and preselects
 * the first chip. It then loads users (type 3) or companies (type 1) for that label's id. Tapping
 * a chip repeats that search and records the label in the locally saved search history.
 */
package com.telnera.ui.video.activity

import android.graphics.Color
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.telnera.R
import com.telnera.http.HttpData
import com.telnera.ui.video.LocalSearchBean
import com.telnera.ui.video.api.PersonalLabelListSearchApi
import com.telnera.utils.MMKVUtil
import com.google.gson.Gson
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

internal class SearchTwoLabelListCallback(
    private val activity: SearchTwoActivity,
    private val name: String,
    private val type: Int
) : HttpCallback<HttpData<List<PersonalLabelListSearchApi.DataBean>>>(activity) {
    /**
     * Nothing is done when the request starts.
     */
    override fun onStart(call: Call) {}
    override fun onSucceed(data: HttpData<List<PersonalLabelListSearchApi.DataBean>>) {
        // Both a null and an empty list count as no results.
        if (data.data == null || data.data!!.isEmpty()) {
            activity.findViewById<View>(R.id.ll_master).visibility = View.GONE
            if (type == 3) {
                (activity.findViewById<View>(R.id.tv_no_data_msg) as TextView).text =
                    "暂未搜索到技能师傅"
            }
            activity.findViewById<View>(R.id.view_no_data).visibility = View.VISIBLE
            if (type == 3) {
                // After a 1000 ms delay, type 3 switches to tab 1 and shows only the company list.
                // It then reruns the label search with whatever is in the search box at that
                // moment.
                activity.postDelayed(
                    { // 当没有搜索到用户预数据的时候 显示同城企业
                        activity.setTab(1)
                        activity.findViewById<View>(R.id.ll_master).visibility = View.GONE
                        (activity.findViewById<View>(R.id.tv_no_data_msg) as TextView).text =
                            "暂未搜索到同城企业"
                        activity.mRvUserList!!.visibility = View.GONE
                        activity.mRvCompanyList!!.visibility = View.VISIBLE
                        activity.mRvSearchTabList!!.visibility = View.GONE
                        activity.findViewById<View>(R.id.ll_empty).visibility = View.GONE
                        activity.searchContent = activity.findViewById<EditText>(R.id.et_search).text.toString()
                        activity.getLabelList(1, activity.searchContent)
                    }, 1000
                )
            }
        } else {
            activity.findViewById<View>(R.id.ll_master).visibility = View.VISIBLE
            // An empty name shows the skill tips panel in place of the empty layout.
            if (name == "") {
                activity.findViewById<View>(R.id.ll_skill_tips).visibility = View.VISIBLE
                activity.findViewById<View>(R.id.ll_empty).visibility = View.GONE
            }
            activity.findViewById<View>(R.id.view_no_data).visibility = View.GONE
            // The whole result is stored in the activity; the chips below use only its first ten
            // entries.
            activity.mLabelList = data.data as MutableList<PersonalLabelListSearchApi.DataBean>
            //一开始热度列表的数据 默认选中第一个
            activity.mMiniLabelList = ArrayList()
            // Stays 0 unless the first label has a nonzero id, because only index 0 is
            // preselected.
            var selectId = 0
            // The chips are the same objects as the entries in mLabelList, so marking one also
            // marks the other. For example, 15 labels give 10 chips with chip 0 selected.
            for ((index, bean) in activity.mLabelList.withIndex()) {
                if (index < 10) {
                    if (index == 0) {
                        bean.setAdded(true)
                        selectId = bean.getId()
                    }
                    activity.mMiniLabelList.add(bean)
                }
            }
            // A first label with id 0 shows only the skill tips and starts no search.
            if (selectId == 0) {
                activity.mRvUserList!!.visibility = View.GONE
                activity.mRvCompanyList!!.visibility = View.GONE
                activity.findViewById<View>(R.id.ll_empty).visibility = View.GONE
                activity.findViewById<View>(R.id.ll_skill_tips).visibility = View.VISIBLE
            } else {
                activity.findViewById<View>(R.id.ll_skill_tips).visibility = View.GONE
                if (type == 3) {
                    activity.getSearchUserData(selectId)
                }
                if (type == 1) {
                    activity.getSearchCompanyData(selectId)
                }
            }
            // More than ten labels means some lie beyond the chips, so the "more" entry is
            // shown.
            if (activity.mLabelList.size > 10) {
                activity.findViewById<View>(R.id.tv_more).visibility = View.VISIBLE
            } else {
                activity.findViewById<View>(R.id.tv_more).visibility = View.GONE
            }
            activity.mRvList!!.linear().setup {
                addType<PersonalLabelListSearchApi.DataBean>(R.layout.search_skill_item_two)
                // Selected chips get white text on the blue shape; all others get gray text on the
                // gray shape.
                onBind {
                    if (model is PersonalLabelListSearchApi.DataBean) {
                        val bean = model as PersonalLabelListSearchApi.DataBean?
                        (findView(R.id.tv_skill_name) as TextView).text =
                            bean!!.labelName
                        //是否选中
                        if (bean.added) {
                            (findView(R.id.tv_skill_name) as TextView).setTextColor(
                                Color.parseColor("#FFFFFF")
                            )
                            (findView(R.id.tv_skill_name) as TextView).background =
                                ContextCompat.getDrawable(activity, R.drawable.shape_blue_6dp)
                        } else {
                            (findView(R.id.tv_skill_name) as TextView).setTextColor(
                                Color.parseColor(
                                    "#605E5E"
                                )
                            )
                            (findView(R.id.tv_skill_name) as TextView).background =
                                ContextCompat.getDrawable(activity, R.drawable.shape_gray_6dp)
                        }
                    }
                }
                // Tapping a chip reruns the search for that label and moves it to the end of the
                // saved history.
                onClick(R.id.tv_skill_name) {
                    activity.findViewById<View>(R.id.ll_skill_tips).visibility = View.GONE
                    //本地保存的技能信息
                    val skillInfo = LocalSearchBean()
                    //在重新选择标签的时候 让之前选中的取消 当前选中的中文选中的和本地的中文id相同就选中
                    for (bean in activity.mLabelList) {
                        val id = activity.mMiniLabelList[modelPosition].id
                        bean.setAdded(bean.getId() == id)
                    }
                    //刷新之前选中的列表
                    for (bean in activity.mMiniLabelList) {
                        bean.setAdded(false)
                    }
                    activity.mMiniLabelList[modelPosition].setAdded(true)
                    activity.mRvList!!.models = activity.mMiniLabelList
                    val localSkillinfo =
                        java.util.ArrayList<LocalSearchBean>()
                    // Any earlier history entries with the same id are removed before the new
                    // entry is appended. For example, history [A, B, C] becomes [A, C, B] after
                    // tapping B, with no duplicates.
                    if (activity.mLocalSkillList.size > 0) {
                        for (bean in activity.mLocalSkillList) {
                            if (bean.id == activity.mMiniLabelList[modelPosition].id)
                                localSkillinfo.add(bean)
                        }
                    }
                    activity.mLocalSkillList.removeAll(localSkillinfo)
                    skillInfo.skillName = activity.mMiniLabelList[modelPosition].labelName
                    skillInfo.id = activity.mMiniLabelList[modelPosition].id
                    activity.mLocalSkillList.add(skillInfo)
                    // The whole history list is saved as Gson JSON under "local_search_list".
                    val json = Gson().toJson(activity.mLocalSkillList)
                    MMKVUtil.putString("local_search_list", json)
                    //隐藏热度排行框
                    activity.findViewById<View>(R.id.ll_ranking_list).visibility = View.GONE
                    // The type passed to the constructor decides which search the tap starts:
                    // users for 3, companies for 1.
                    if (type == 3) {
                        activity.getSearchUserData(activity.mMiniLabelList[modelPosition].id)
                    }
                    if (type == 1) {
                        activity.getSearchCompanyData(activity.mMiniLabelList[modelPosition].id)
                    }
                }
            }.models = activity.mMiniLabelList
            val manager: GridLayoutManager =
                object : GridLayoutManager(activity, 4) {
                    override fun canScrollVertically(): Boolean {
                        return false
                    }
                }
            activity.mRvList!!.layoutManager = manager
        }
    }

    /**
     * Failures are left to the base callback's handling.
     */
    override fun onFail(e: Exception) {
        super.onFail(e)
    }

    /**
     * Nothing is done when the request ends.
     */
    override fun onEnd(call: Call) {}
}
