/*
 * Handles the result of the personal store-ranking request for MineFragment, writing straight into
 * the fragment's fields and views. On success it saves the returned list on the fragment, shows or
 * hides the ranking block, and gives at most three stores to the fragment's business RecyclerView
 * through RankBusinessSetup. On failure it shows the error text and hides the block. Every branch
 * calls requireView, which throws when the fragment has no view, so the callback must only run
 * while that view exists.
 */
package com.telnera.ui

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.telnera.R
import com.telnera.http.HttpData
import com.telnera.ui.mine.api.PersonalRankBusinessApi
import com.telnera.ui.mine.api.PersonalRankBusinessApi.DataBean
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

internal class RankBusinessCallback(private val mineFragment: MineFragment) :
    HttpCallback<HttpData<List<PersonalRankBusinessApi.DataBean>>>(mineFragment) {
    override fun onSucceed(data: HttpData<List<PersonalRankBusinessApi.DataBean>>) {
        if (data.data != null) {
            // The full list stays on the fragment, and the adapter gets at most three entries from
            // it below.
            mineFragment. mRankBusinessList = data.data as MutableList<DataBean>
            if (mineFragment.mRankBusinessList!!.size > 0) {
                mineFragment.requireView().findViewById<LinearLayout>(R.id.ll_store_ranking).visibility = View.VISIBLE
                var list: MutableList<DataBean> = ArrayList<DataBean>()
                // More than three stores: show only the first three and the expand arrow
                if (mineFragment.mRankBusinessList!!.size > 3) {
                    mineFragment.requireView().findViewById<ImageView>(R.id.iv_business_down).visibility = View.VISIBLE
                    // With five stores, indices 0, 1 and 2 are copied into list and 3 and 4 are
                    // left out, although the loop still walks every index.
                    for (i in mineFragment.mRankBusinessList!!.indices) {
                        if (i < 3) {
                            list.add(mineFragment.mRankBusinessList!!.get(i))
                        }
                    }
                } else {
                    mineFragment.requireView().findViewById<ImageView>(R.id.iv_business_down).visibility = View.GONE
                    // With three or fewer stores, the adapter is given the fragment's own list
                    // object, not a copy.
                    list = mineFragment.mRankBusinessList!!
                }

                 // setup installs RankBusinessSetup as the row binder and models feeds it the
                 // trimmed list; the vertical manager set just after replaces the one that
                 // linear() attached.
                 mineFragment.mRvBusinessList?.linear()?.setup(RankBusinessSetup(mineFragment))!!.models = list
                val manager: LinearLayoutManager = object : LinearLayoutManager(
                    mineFragment.requireActivity(),
                    LinearLayoutManager.VERTICAL,
                    false
                ) {
                }
                mineFragment.mRvBusinessList!!.setLayoutManager(manager)
            } else {
                mineFragment.requireView().findViewById<LinearLayout>(R.id.ll_store_ranking).visibility = View.GONE
            }
        } else {
            mineFragment.requireView().findViewById<LinearLayout>(R.id.ll_store_ranking).visibility = View.GONE
        }
    }

    override fun onStart(call: Call) {
    }

    override fun onEnd(call: Call) {
    }

    override fun onFail(e: java.lang.Exception?) {
        super.onFail(e)
        // The failure message is shown as a toast, then the ranking block is hidden so no rows
        // stay visible after a failed request.
        mineFragment.toast( e!!.message)
        if (mineFragment.requireView().findViewById<LinearLayout>(R.id.ll_store_ranking) != null) {
            mineFragment.requireView().findViewById<LinearLayout>(R.id.ll_store_ranking).visibility = View.GONE
        }
    }
}
