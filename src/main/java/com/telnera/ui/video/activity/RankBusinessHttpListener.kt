/*
 * Handles the ranked-business request for SearchActivity. When data arrives, it stores the full
 * list on the activity and shows at most three rows, showing a down arrow when there are more. It
 * then wires the list's adapter and layout manager. When the data is null, it shows the empty view
 * and calls getRealNameInfo. On failure, the base handling runs first and then the exception
 * message is shown as a toast.
 */
package com.telnera.ui.video.activity

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.telnera.R
import com.telnera.http.HttpData
import com.telnera.ui.mine.api.PersonalRankBusinessApi
import com.hjq.http.listener.HttpCallback

import okhttp3.Call

class RankBusinessHttpListener(private val activity: SearchActivity) :
    HttpCallback<HttpData<List<PersonalRankBusinessApi.DataBean>>>(activity) {

    override fun onStart(call: Call) {

    }
    override fun onSucceed(data: HttpData<List<PersonalRankBusinessApi.DataBean>>) {
        // The store title is shown on every success, whether or not data came back.
        activity.findViewById<TextView>(R.id.tv_store_title).visibility = View.VISIBLE
        if (data?.getData() != null) {
            activity.findViewById<LinearLayout>(R.id.ll_ranking_store).visibility =
                View.VISIBLE
            activity.findViewById<LinearLayout>(R.id.ll_skill_master_list_empty).visibility =
                View.GONE

            // The full list stays on the activity, and RankBusinessOnClick reads it by row
            // position.
            activity.mRankBusinessList = data.getData() as MutableList<PersonalRankBusinessApi.DataBean>

            // When mRvBusinessList is null, the list and arrow are left as they were, but the data
            // is still stored.
            if (activity.mRvBusinessList != null) {
                var datas = mutableListOf<PersonalRankBusinessApi.DataBean>()
                // With 5 entries, rows for indices 0 to 2 are shown and the arrow is visible. With
                // 3 entries, all three are shown and the arrow is hidden.
                if (activity.mRankBusinessList.size > 3) {
                    activity.findViewById<ImageView>(R.id.iv_business_down).visibility =
                        View.VISIBLE
                    for ((i, bean) in activity.mRankBusinessList.withIndex()) {
                        if (i < 3) {
                            datas.add(bean)
                        }
                    }
                } else {
                    activity.findViewById<ImageView>(R.id.iv_business_down).visibility =
                        View.GONE

                    datas = activity.mRankBusinessList
                }

                // The adapter is set up and given its models before RankBusinessLayoutManager
                // replaces the linear manager.
                activity.mRvBusinessList!!.linear().setup(RankBusinessSetup(activity)).models = datas

                val layoutBusinessManager = RankBusinessLayoutManager(activity)
                activity.mRvBusinessList!!.layoutManager = layoutBusinessManager
            }
        } else {
            activity.findViewById<LinearLayout>(R.id.ll_ranking_store).visibility =
                View.GONE
            activity.findViewById<LinearLayout>(R.id.ll_skill_master_list_empty).visibility =
                View.VISIBLE

            activity.getRealNameInfo()
        }
    }

    override fun onFail(e: Exception) {
        super.onFail(e)
        activity.toast(e.message)
    }

    override fun onEnd(call: Call) {

    }
}
