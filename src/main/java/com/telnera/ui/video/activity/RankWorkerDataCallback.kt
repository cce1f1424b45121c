/*
 * Handles the personal rank worker response for SearchActivity and draws it into that activity's
 * worker list. On success it stores the whole list in mRankWorkerList and shows at most three
 * rows, revealing iv_ranking_down when more exist. Each row gets an avatar, name, id, rank badge,
 * address, fan count and up to three labels. Row clicks read back from mRankWorkerList by
 * position, so that field is set before the adapter is built. A null payload or a failure hides
 * the whole ll_skill_master_list section.
 */
package com.telnera.ui.video.activity

import android.graphics.Bitmap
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
import com.telnera.common.BaseEvent
import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.ui.mine.activity.UserInfoActivity
import com.telnera.ui.mine.api.PersonalRankWorkerApi
import com.telnera.utils.glide.GlideApp
import com.telnera.ui.mine.activity.RankWorkerListSetup
import com.telnera.widget.SearchFlowLayoutManager
import com.hjq.http.listener.HttpCallback
import okhttp3.Call
import org.greenrobot.eventbus.EventBus

/**
 * Holds the activity so that its views, resources, toast and shared list fields can be reached
 * from each callback; the same activity is also handed to the HttpCallback base.
 */
internal class RankWorkerDataCallback(private val searchActivity: SearchActivity) :
    HttpCallback<HttpData<List<PersonalRankWorkerApi.DataBean>>>(searchActivity) {

    /**
     * Overrides the base without calling it, so nothing happens when the request starts.
     */
    override fun onStart(call: Call) {

    }

    override fun onSucceed(data: HttpData<List<PersonalRankWorkerApi.DataBean>>) {
        // A null payload is handled like a failure: the else branch hides the section.
        if (data.data != null) {
            searchActivity.findViewById<LinearLayout>(R.id.ll_skill_master_list).visibility = View.VISIBLE
            // The full list is kept on the activity even when fewer rows are shown, because the
            // click handler indexes into it.
            searchActivity.mRankWorkerList = data.data as MutableList<PersonalRankWorkerApi.DataBean>
            // If the activity has no list view yet, nothing is drawn, though the section has
            // already been made visible.
            if (searchActivity.mRvWorkerList != null) {
                var recyclerList = mutableListOf<PersonalRankWorkerApi.DataBean>()
                // With more than three entries, e.g. five, recyclerList gets entries 0 to 2 and
                // the arrow is shown; with three or fewer, the same list object is shown whole and
                // the arrow is hidden.
                if (searchActivity.mRankWorkerList.size > 3) {
                    searchActivity.findViewById<ImageView>(R.id.iv_ranking_down).visibility = View.VISIBLE
                    // Only the first three entries are shown in the collapsed list
                    searchActivity.mRankWorkerList.forEachIndexed { index, bean ->
                        if (index < 3) {
                            recyclerList.add(bean)
                        }
                    }
                } else {
                    searchActivity.findViewById<ImageView>(R.id.iv_ranking_down).visibility = View.GONE
                    recyclerList = searchActivity.mRankWorkerList
                }
                // Builds a BRV adapter with one row type; the non-null assertion lets the models
                // be set on the adapter it returns.
                searchActivity.mRvWorkerList?.linear()?.setup {
                    addType<PersonalRankWorkerApi.DataBean>(R.layout.fragment_mine_ranking_list_item)
                    onBind {
                        // Rows are bound only for DataBean models, which matches the single type
                        // that is registered.
                        val item = getModel<Any>()
                        if (item is PersonalRankWorkerApi.DataBean) {
                            var avatarview: ImageView? = findView(R.id.iv_user_avatar)
                            avatarview?.let {
                                // The avatar is centre-cropped first, then rounded with a radius
                                // taken from the dp_50 dimension.
                                GlideApp.with(context)
                                    .load(item.headUrl)
                                    .transform(
                                        MultiTransformation<Bitmap>(
                                            CenterCrop(),
                                            RoundedCorners(
                                                this@RankWorkerDataCallback.searchActivity.resources.getDimension(com.lib.base.R.dimen.dp_50).toInt()
                                            )
                                        )
                                    ).into(it)
                            }
                            findView<TextView>(R.id.tv_name).text =
                                item.userName
                            findView<TextView>(R.id.tv_user_id).text =
                                item.userId.toString()
                            // Positions 0 to 2 get a badge showing position plus one, e.g. 1, 2,
                            // 3; since the shown list holds at most three rows here, every row
                            // gets one.
                            if (modelPosition < 3) {
                                findView<TextView>(R.id.tv_index).visibility = View.VISIBLE
                                findView<TextView>(R.id.tv_index).text =
                                    "本地 TOP：${modelPosition + 1} "
                            } else {
                                findView<TextView>(R.id.tv_index).visibility = View.GONE
                            }
                            // A null or empty address hides the field instead of showing a blank
                            // line.
                            if (item.address == null || item.address == "") {
                                findView<TextView>(R.id.tv_address).visibility = View.GONE
                            } else {
                                findView<TextView>(R.id.tv_address).visibility = View.VISIBLE
                                findView<TextView>(R.id.tv_address).text =
                                    item.address
                            }
                            var labelList = mutableListOf<String>()
                            // Labels come from the comma-separated labels string; empty pieces are
                            // dropped but still count toward the index limit, so "a,,b,c" gives
                            // only a and b.
                            var label =
                                item.labels.split(",")
                            // The fan text is written only when both fields are non-null;
                            // otherwise the reused row view keeps whatever text it had.
                            if (item.skillNum != null && item.fansNum != null) {
                                if (item.skillNum.toInt() > 0) {
                                    // The shown count is fansNum times skillNum: fansNum 3000 and
                                    // skillNum 5 give 15000, which is above 10000, so it is shown
                                    // as 1.5 with the unit suffix; 9000 would be shown as is.
                                    var fansNum = item.fansNum * item.skillNum.toInt()
                                    if (fansNum > 10000) {
                                        findView<TextView>(R.id.tv_fans).text =
                                            String.format("%.1f", fansNum.toDouble() / 10000) + "万"
                                    } else {
                                        findView<TextView>(R.id.tv_fans).text = fansNum.toString()
                                    }
                                } else {
                                    findView<TextView>(R.id.tv_fans).text =
                                        item.fansNum.toString()
                                }
                            }
                            // At most three non-empty labels are shown
                            label.forEachIndexed { index, string ->
                                if (string != "" && index < 3) {
                                    labelList.add(string)
                                }
                            }
                            // The nested label list gets its own adapter from RankWorkerListSetup,
                            // and then its layout manager is replaced by a
                            // SearchFlowLayoutManager, overriding the one linear() installed.
                            findView<View>(R.id.rv_list).apply {
                                this as RecyclerView
                                linear().setup(RankWorkerListSetup).setModels(labelList)
                                val rvSearchHotLayoutManager = SearchFlowLayoutManager(3, 5, 12)
                                layoutManager = rvSearchHotLayoutManager
                            }
                        }
                    }
                    // Taps look up the user by modelPosition in mRankWorkerList; this works
                    // because the shown rows are always a prefix of that list.
                    onClick(R.id.rl_head) {
                        // Tapping your own entry posts a HOME_TO_MINE event and closes the search
                        // screen instead of opening a profile.
                        if (this@RankWorkerDataCallback.searchActivity.mRankWorkerList[modelPosition].userId == CommonConfig.myselfBean!!.userId) {
                            EventBus.getDefault().post(BaseEvent("HOME_TO_MINE", null))
                            this@RankWorkerDataCallback.searchActivity.finish()
                            return@onClick
                        }
                        // Other users open UserInfoActivity with their id as a string and the
                        // fixed argument "1".
                        UserInfoActivity.start(
                            this@RankWorkerDataCallback.searchActivity,
                            this@RankWorkerDataCallback.searchActivity.mRankWorkerList[modelPosition].userId.toString(),
                            "1"
                        )
                    }

                }!!.models = recyclerList
                // Replaces the manager set by linear() with one that never scrolls vertically, so
                // the list does not scroll by itself and its rows move with the enclosing layout.
                searchActivity.mRvWorkerList!!.layoutManager =  object : LinearLayoutManager(this@RankWorkerDataCallback.searchActivity, LinearLayoutManager.VERTICAL, false) {
                    override fun canScrollVertically(): Boolean {
                        return false
                    }
                }
            }

        } else {
            searchActivity.findViewById<LinearLayout>(R.id.ll_skill_master_list).visibility = View.GONE
        }

    }


    /**
     * Besides the base handling, shows the exception message as a toast and hides the section.
     */
    override fun onFail(e: Exception?) {
        super.onFail(e)
        searchActivity.toast(e!!.message)
        searchActivity.findViewById<LinearLayout>(R.id.ll_skill_master_list).visibility = View.GONE
    }

    /**
     * Does nothing when the request ends.
     */
    override fun onEnd(call: Call) {

    }
}
