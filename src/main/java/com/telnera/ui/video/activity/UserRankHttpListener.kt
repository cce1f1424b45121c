/*
 * Fills SearchActivity's worker list (mRvUserList) from a page of worker ranking records. An empty
 * reply hides the list and shows ll_empty; otherwise the records become mSearchUserList and each
 * row shows the avatar, name, id, the fans figure, the address and up to three labels. Tapping a
 * row opens that worker's UserInfoActivity. A failed request shows ll_empty.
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
import com.hjq.http.listener.HttpCallback
import com.telnera.R
import com.telnera.http.HttpData
import com.telnera.ui.mine.activity.UserInfoActivity
import com.telnera.ui.mine.api.PersonalRankWorkerListApi
import com.telnera.utils.glide.GlideApp
import com.telnera.widget.SearchFlowLayoutManager
import okhttp3.Call

/**
 * Fills the worker list on each successful reply; the adapter and both layout managers are set up
 * anew every time, replacing whatever the previous search left.
 */
internal class UserRankHttpListener(private val activity: SearchActivity) :
    HttpCallback<HttpData<List<PersonalRankWorkerListApi.DataBean>>>(activity) {

    /**
     * Neither this nor onEnd calls the base handler, so nothing extra happens when the request
     * starts or ends.
     */
    override fun onStart(call: Call) {}

    override fun onEnd(call: Call) {}

    override fun onSucceed(data: HttpData<List<PersonalRankWorkerListApi.DataBean>>) {
        // Cleared before the empty check, so an empty reply leaves mSearchUserList with no
        // entries.
        activity.mSearchUserList.clear()
        // Covers both a null payload and an empty list; the early return leaves the existing
        // adapter and layout manager in place, only hidden.
        if (data.data.isNullOrEmpty()) {
            activity.mRvUserList!!.visibility = View.GONE
            activity.findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
            return
        }
        activity.mRvUserList!!.visibility = View.VISIBLE
        activity.findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
        // The reply's own list becomes mSearchUserList; the adapter models and the row click both
        // index this one list.
        activity.mSearchUserList = data.data as MutableList<PersonalRankWorkerListApi.DataBean>
        activity.mRvUserList!!.linear().setup {
            addType<PersonalRankWorkerListApi.DataBean>(R.layout.rank_worker_list_item)
            onBind {
                val model = getModel<Any>()
                // Only worker records are bound; any other model leaves the row as inflated.
                if (model is PersonalRankWorkerListApi.DataBean) {
                    findView<ImageView>(R.id.iv_icon)?.let {
                        GlideApp.with(context)
                            .load(model.headUrl)
                            .transform(
                                MultiTransformation(
                                    CenterCrop(),
                                    RoundedCorners(activity.resources.getDimension(com.lib.base.R.dimen.dp_50).toInt())
                                )
                            )
                            .into(it)
                    }
                    findView<TextView>(R.id.tv_nick).text = model.userName
                    findView<TextView>(R.id.tv_id).text = model.userId.toString()
                    // tv_fans is written only when both numbers are present.
                    if (model.skillNum != null && model.fansNum != null) {
                        if (model.skillNum!! > 0) {
                            // fans times skills, above 10000 shown in 万 with one decimal
                            val enjoyNumber = model.fansNum!! * model.skillNum!!
                            // With fansNum 2400 and skillNum 5 the product is 12000, shown as
                            // "1.2万"; exactly 10000 is not above the limit and shows as "10000".
                            findView<TextView>(R.id.tv_fans).text = if (enjoyNumber > 10000) {
                                String.format("%.1f", enjoyNumber.toDouble() / 10000) + "万"
                            } else {
                                enjoyNumber.toString()
                            }
                        } else {
                            // A skillNum of 0 or less shows the raw fans number instead of a
                            // product.
                            findView<TextView>(R.id.tv_fans).text = model.fansNum.toString()
                        }
                    }
                    // Null or empty hides the address view, so a reused row never shows another
                    // worker's address.
                    if (model.address == null || model.address == "") {
                        findView<TextView>(R.id.tv_address).visibility = View.GONE
                    } else {
                        findView<TextView>(R.id.tv_address).visibility = View.VISIBLE
                        findView<TextView>(R.id.tv_address).text = model.address
                    }
                    // the non-empty labels among the first three
                    val labels: MutableList<String> = ArrayList()
                    // The index counts every split entry, empty ones too, so "a,,b,c" keeps
                    // ["a","b"] and a blank labels string yields no chips.
                    model.labels.split(",").forEachIndexed { index, label ->
                        if (label != "" && index < 3) {
                            labels.add(label)
                        }
                    }
                    val rvLabels = findView<RecyclerView>(R.id.rv_list)
                    rvLabels.linear().setup(SkillItemSetup).models = labels
                    // Replaces the linear manager that linear() set on the line above, so the
                    // chips use the flow layout.
                    rvLabels.layoutManager = SearchFlowLayoutManager(3, 5, 12)
                }
            }
            // modelPosition is the row's index into the models, which are mSearchUserList, so it
            // picks that row's worker.
            onClick(R.id.ll_content_group) {
                UserInfoActivity.start(
                    activity,
                    activity.mSearchUserList[modelPosition].userId.toString(), "1"
                )
            }
        }.models = activity.mSearchUserList
        // Set after setup, replacing the manager from linear(); with vertical scrolling refused,
        // the list never scrolls by itself.
        activity.mRvUserList!!.layoutManager =
            object : LinearLayoutManager(activity, VERTICAL, false) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
    }

    /**
     * After the base failure handling, ll_empty is shown; the list's own visibility is not changed
     * here.
     */
    override fun onFail(e: Exception?) {
        super.onFail(e)
        activity.findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
    }
}
