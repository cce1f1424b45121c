/*
 * Fills a search screen's user list from an HTTP response of worker records. On success it
 * switches between the list and an empty-state layout and stores the records on the owning
 * SearchTwoActivity. It then configures a BRV adapter whose bind step loads a rounded avatar,
 * writes name, id, a fans figure and address, and fills a nested label list through
 * SkillItemSetup. The callback shares mSearchUserList and mRvUserList with the activity, and row
 * clicks index into that shared list. A failed request shows the empty layout.
 */
package com.telnera.ui.video.activity

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.telnera.R
import com.telnera.http.HttpData
import com.telnera.ui.mine.activity.UserInfoActivity
import com.telnera.ui.mine.api.PersonalRankWorkerListApi
import com.telnera.utils.glide.GlideApp
import com.telnera.widget.SearchFlowLayoutManager
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

/**
 * The activity serves both as the HttpCallback owner and as the holder of the views and list this
 * callback updates.
 */
class SearchUserDataCallback(
    private val searchActivity: SearchTwoActivity
) : HttpCallback<HttpData<List<PersonalRankWorkerListApi.DataBean>>>(searchActivity) {
    /**
     * An empty body means the base class's start handling is not run for this request.
     */
    override fun onStart(call: Call) {

    }

    override fun onEnd(call: Call) {

    }

    override fun onSucceed(data: HttpData<List<PersonalRankWorkerListApi.DataBean>>) {
        // Clears the previous results before either branch, so an empty response leaves the
        // activity's list empty.
        searchActivity.mSearchUserList.clear()
        if (data.data == null || data.data!!.isEmpty()) {
            searchActivity.mRvUserList!!.visibility = View.GONE
            searchActivity.findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
        } else {
            searchActivity.mRvUserList!!.visibility = View.VISIBLE
            searchActivity.findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
            // The response list becomes the activity's list, and the same object is later given to
            // the adapter as its models, so click positions match row positions.
            searchActivity.mSearchUserList = data.data as MutableList<PersonalRankWorkerListApi.DataBean>
            if (searchActivity.mRvUserList != null) {
                // linear() installs a vertical layout manager, and setup registers one row type
                // for DataBean items; that manager is replaced once the models are assigned.
                searchActivity.mRvUserList?.linear()?.setup {
                    addType<PersonalRankWorkerListApi.DataBean>(R.layout.rank_worker_list_item)
                    onBind {
                        when (val model = getModel<Any>()) {
                            is PersonalRankWorkerListApi.DataBean -> {
                                findView<ImageView>(R.id.iv_icon)?.let {
                                    GlideApp.with(context)
                                        .load(model.headUrl)
                                        .transform(
                                            MultiTransformation(
                                                CenterCrop(),
                                                RoundedCorners(
                                                    searchActivity.resources.getDimension(com.lib.base.R.dimen.dp_50).toInt()
                                                )
                                            )
                                        )
                                        .into(it)
                                }
                                findView<TextView>(R.id.tv_nick).text = model.userName
                                findView<TextView>(R.id.tv_nick).text = model.userName
                                findView<TextView>(R.id.tv_id).text = model.userId.toString()
                                // Both counts must be present for the combined figure; otherwise the
                                // fans count, or an empty text, is written in this bind.
                                if (model.skillNum != null && model.fansNum != null) {
                                    if (model.skillNum!! > 0) {
                                        // The figure shown is fans times skills. For example, 300
                                        // fans and 50 skills give 15000, shown as "1.5万", while 40
                                        // and 20 give 800, shown as is.
                                        val enjoyNumber = model.fansNum!! * model.skillNum!!
                                        // counts above 10000 are shown in units of 万 with one decimal
                                        if (enjoyNumber > 10000) {
                                            findView<TextView>(R.id.tv_fans).text =
                                                String.format("%.1f", enjoyNumber.toDouble() / 10000) + "万"
                                        } else {
                                            findView<TextView>(R.id.tv_fans).text = enjoyNumber.toString()
                                        }
                                    } else {
                                        // With zero or negative skills, the plain fans count is
                                        // shown instead.
                                        findView<TextView>(R.id.tv_fans).text = model.fansNum.toString()
                                    }
                                } else {
                                    findView<TextView>(R.id.tv_fans).text = model.fansNum?.toString() ?: ""
                                }
                                // A null or empty address hides the field instead of showing a
                                // blank line.
                                if (model.address == null || model.address == "") {
                                    findView<TextView>(R.id.tv_address).visibility = View.GONE
                                } else {
                                    findView<TextView>(R.id.tv_address).visibility = View.VISIBLE
                                    findView<TextView>(R.id.tv_address).text = model.address
                                }
                                // For example, "a,,b,c" splits into a, "", b and c; the empty
                                // entry is skipped and index 3 is dropped, leaving a and b.
                                val s: MutableList<String> = ArrayList()
                                // keep the non-empty labels among the first three entries
                                model.labels.split(",")
                                    .forEachIndexed { index, string ->
                                        if (string != "" && index < 3) {
                                            s.add(string)
                                        }
                                    }
                                findView<RecyclerView>(R.id.rv_list)?.linear()?.setup(
                                    SkillItemSetup
                                )!!.models = s

                                val layoutManager = SearchFlowLayoutManager(3,5, 12)
                                // Replaces the linear manager that linear() installed just above,
                                // so the labels are laid out by SearchFlowLayoutManager.
                                findView<RecyclerView>(R.id.rv_list).layoutManager = layoutManager
                            }
                        }
                    }
                    onClick(R.id.ll_content_group) {
                        // modelPosition indexes mSearchUserList, the same list assigned as models,
                        // and the id is passed as a string together with "1".
                        UserInfoActivity.start(searchActivity,
                            searchActivity.mSearchUserList[modelPosition].userId.toString(), "1"
                        )
                    }

                }!!.models = searchActivity.mSearchUserList
                // vertical list with its own scrolling disabled
                val layoutManager = object : LinearLayoutManager(searchActivity, VERTICAL, false) {
                    override fun canScrollVertically(): Boolean {
                        return false
                    }
                }
                // Set after the models are assigned, so it replaces the manager that linear()
                // installed on this list.
                searchActivity.mRvUserList!!.layoutManager = layoutManager

            }
        }

    }

    /**
     * Runs the base failure handling first, then hides the list and shows the empty layout.
     */
    override fun onFail(e: java.lang.Exception?) {
        super.onFail(e)
        searchActivity.mRvUserList!!.visibility = View.GONE
        searchActivity.findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
    }
}
