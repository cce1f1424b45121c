/*
 * Handles the label-search response for SearchActivity. An empty result shows the no-data view.
 * Otherwise the first ten labels fill a five-column grid on mRvList, and the first label is
 * selected and searched. The type value picks the follow-up search: 3 calls getSearchUserData and
 * 1 calls getSearchCompanyData, each with a label id. Tapping a label selects it, moves it to the
 * end of mLocalSkillList, saves that history as JSON through MMKVUtil and runs the same type-based
 * search.
 */
package com.telnera.ui.video.activity

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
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

/**
 * 标签搜索接口
 */
internal class SearchLabelListCallback(
    private val activity: SearchActivity,
    private val name: String,
    private val type: Int,
) : HttpCallback<HttpData<List<PersonalLabelListSearchApi.DataBean>>>(activity) {
    override fun onSucceed(result: HttpData<List<PersonalLabelListSearchApi.DataBean>>) {
        val data = result.data
        if (data == null || data.isEmpty()) {
            activity.findViewById<LinearLayout>(R.id.ll_master).visibility = View.GONE
            activity.findViewById<TextView>(R.id.tv_no_data_msg).text = "暂未搜索到技能师傅"
            activity.findViewById<LinearLayout>(R.id.view_no_data).visibility =
                View.VISIBLE
            // For type 3, an empty result leads one second later to a switch to tab 1 with the
            // company list shown. A new label request is then made with 1 and the current search
            // box text.
            if (type == 3) {
                activity.postDelayed({
                    activity.setTab(1)
                    activity.findViewById<LinearLayout>(R.id.ll_master).visibility = View.GONE
                    activity.findViewById<TextView>(R.id.tv_no_data_msg).text = "暂未搜索到同城企业"
                    activity.mRvUserList!!.visibility = View.GONE
                    activity.mRvCompanyList!!.visibility = View.VISIBLE
                    activity.mRvSearchTabList!!.visibility = View.GONE
                    activity.findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
                    activity.searchContent =
                        activity.findViewById<EditText>(R.id.et_search).text.toString()
                    //获取标签列表
                    activity.getLabelList(1, activity.searchContent)
                }, 1000)
            }
        } else {
            activity.findViewById<LinearLayout>(R.id.ll_master).visibility = View.VISIBLE
            if (name == "") {
                activity.findViewById<LinearLayout>(R.id.ll_skill_tips).visibility = View.VISIBLE
                activity.findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
            }
            activity.findViewById<LinearLayout>(R.id.view_no_data).visibility = View.GONE
            activity.mLabelList = result.data as MutableList<PersonalLabelListSearchApi.DataBean>
            // mMiniLabelList is rebuilt from scratch on each response, so labels from an earlier
            // response never linger. It holds the same bean objects as the first ten entries of
            // mLabelList.
            activity.mMiniLabelList = ArrayList()
            // showState ends up as the id of the first label, which is also the one marked as
            // selected. It stays 0 only when that id is 0, and then no user or company search is
            // started.
            var showState = 0
            for (index in activity.mLabelList.indices) {
                val bean = activity.mLabelList[index]
                // Only the first ten labels go to the visible list. For 13 labels, mMiniLabelList
                // gets indices 0 to 9 and the rest stay only in mLabelList.
                if (index < 10) {
                    if (index == 0) {
                        bean.setAdded(true)
                        showState = bean.id
                    }
                    activity.mMiniLabelList.add(bean)
                }
            }
            if (showState == 0) {
                activity.mRvUserList!!.visibility = View.GONE
                activity.mRvCompanyList!!.visibility = View.GONE
                activity.findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
                activity.findViewById<LinearLayout>(R.id.ll_skill_tips).visibility = View.VISIBLE
            } else {
                activity.findViewById<LinearLayout>(R.id.ll_skill_tips).visibility = View.GONE
                if (type == 3) activity.getSearchUserData(showState)
                if (type == 1) activity.getSearchCompanyData(showState)
            }
            // The more link shows only when labels lie beyond the visible ten. 13 labels show it,
            // while ten or fewer hide it.
            if (activity.mLabelList.size > 10) {
                activity.findViewById<TextView>(R.id.tv_more).visibility = View.VISIBLE
            } else {
                activity.findViewById<TextView>(R.id.tv_more).visibility = View.GONE
            }
            activity.mRvList?.linear()?.setup {
                addType<PersonalLabelListSearchApi.DataBean>(R.layout.search_skill_item)
                onBind {
                    if (getModel<Any>() is PersonalLabelListSearchApi.DataBean) {
                        val itemData = getModel<PersonalLabelListSearchApi.DataBean>()
                        findView<TextView>(R.id.tv_skill_name).text =
                            itemData.labelName
                        // The added flag drives the highlight: blue for the selected label and
                        // gray for the rest.
                        if (itemData.added) {
                            findView<TextView>(R.id.tv_skill_name).background =
                                ContextCompat.getDrawable(
                                    activity,
                                    R.drawable.shape_blue_6dp,
                                )
                        } else {
                            findView<TextView>(R.id.tv_skill_name).background =
                                ContextCompat.getDrawable(activity, R.drawable.shape_gray_6dp)
                        }
                    }
                }
                onClick(R.id.tv_skill_name) {
                    //热搜隐藏
                    activity.findViewById<LinearLayout>(R.id.ll_skill_tips).visibility = View.GONE
                    val bean = LocalSearchBean()

                    // The first ten beans of mLabelList are the same objects as those in
                    // mMiniLabelList. This pass marks the tapped id in the full list, the next
                    // loop clears the visible ones, and the tapped one is set again, so exactly
                    // one visible label stays highlighted.
                    for (demoModel in activity.mLabelList) {
                        demoModel.setAdded(demoModel.id == activity.mMiniLabelList[modelPosition].id)
                    }
                    for (demoModel in activity.mMiniLabelList) {
                        demoModel.setAdded(false)
                    }
                    activity.mMiniLabelList[modelPosition].setAdded(true)
                    // Reassigning models makes the adapter redraw with the new added flags.
                    activity.mRvList!!.models = activity.mMiniLabelList
                    //选择标签同时相同的移除重新添加  去除重复
                    val positionsToRemove = ArrayList<LocalSearchBean>()
                    if (activity.mLocalSkillList.size > 0) {
                        for (skillBean in activity.mLocalSkillList) {
                            if (skillBean.id == activity.mMiniLabelList[modelPosition].id)
                                positionsToRemove.add(skillBean)
                        }
                    }
                    activity.mLocalSkillList.removeAll(positionsToRemove)

                    bean.skillName = activity.mMiniLabelList[modelPosition].labelName
                    bean.id = activity.mMiniLabelList[modelPosition].id
                    //标签选中之后添加到搜索历史中
                    activity.mLocalSkillList.add(bean)
                    // The whole history is serialized with Gson and stored under the
                    // local_search_list key on every tap, replacing what was saved before.
                    val jsonS = Gson().toJson(activity.mLocalSkillList)
                    MMKVUtil.putString("local_search_list", jsonS)
                    //收起全部热搜列表
                    activity.findViewById<LinearLayout>(R.id.ll_ranking_list).visibility = View.GONE
                    if (type == 3)
                        activity.getSearchUserData(activity.mMiniLabelList[modelPosition].id)
                    if (type == 1)
                        activity.getSearchCompanyData(activity.mMiniLabelList[modelPosition].id)
                }
            }!!.models = activity.mMiniLabelList
            // This grid replaces the linear manager set by linear(). It lays labels out five per
            // row with vertical scrolling off, so ten labels show as two fixed rows.
            val gridLayoutManager1: GridLayoutManager =
                object : GridLayoutManager(activity, 5) {
                    override fun canScrollVertically(): Boolean {
                        return false
                    }
                }
            activity.mRvList!!.layoutManager = gridLayoutManager1
        }
    }

    /**
     * Failure handling is left to the base callback.
     */
    override fun onFail(e: Exception) {
        super.onFail(e)
    }

    override fun onEnd(call: Call) {
    }

    override fun onStart(call: Call) {
    }
}
