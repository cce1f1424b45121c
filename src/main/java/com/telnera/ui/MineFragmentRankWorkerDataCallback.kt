/*
 * Fills MineFragment's skill-ranking section from a ranking response. On success the full list is
 * saved in mRankWorkerList, and the section is shown or hidden depending on whether that list is
 * empty. At most the first three entries are bound into mRvWorkerList through a BRV setup block,
 * and a down arrow appears only when entries were cut off. Failures toast the exception message.
 * The callback reads views through requireView, so the fragment's view must still exist when the
 * response arrives.
 */
package com.telnera.ui

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.telnera.R
import com.telnera.http.HttpData
import com.telnera.ui.mine.api.PersonalRankWorkerApi
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

class MineFragmentRankWorkerDataCallback(private val mineFragment: MineFragment) : HttpCallback<HttpData<List<PersonalRankWorkerApi.DataBean>>>(mineFragment) {
    override fun onSucceed(data: HttpData<List<PersonalRankWorkerApi.DataBean>>) {
        if (data.data != null) {
            mineFragment.mRankWorkerList = data.data as MutableList<PersonalRankWorkerApi.DataBean>
            if (mineFragment.mRankWorkerList!!.size > 0) {
                mineFragment.requireView().findViewById<LinearLayout>(R.id.ll_skill_ranking).visibility =
                    View.VISIBLE
                //转换为显示三个数据
                var workerList: MutableList<PersonalRankWorkerApi.DataBean> = mutableListOf<PersonalRankWorkerApi.DataBean>()
                // With more than three entries the arrow is shown and only indices 0–2 are copied;
                // for example, five workers give a three-row list and a visible arrow. With one to
                // three entries the stored list itself is bound.
                if (mineFragment.mRankWorkerList!!.size > 3) {
                    mineFragment.requireView().findViewById<ImageView>(R.id.iv_ranking_down)
                        .visibility = View.VISIBLE
                    mineFragment.mRankWorkerList!!.forEachIndexed { i, bean ->
                        if (i < 3) workerList.add(bean)
                    }
                } else {
                    mineFragment.requireView().findViewById<ImageView>(R.id.iv_ranking_down)
                        .visibility = View.GONE
                    workerList = mineFragment.mRankWorkerList!!
                }
                // linear() attaches a vertical LinearLayoutManager before setup creates the
                // adapter; setup registers one row layout for DataBean plus the binding below, and
                // models then receives the trimmed list.
                mineFragment.mRvWorkerList?.linear()?.setup {
                     addType<PersonalRankWorkerApi.DataBean>(R.layout.item_skill_ranking_list)
                    onBind {
                        val model = getModel<PersonalRankWorkerApi.DataBean>()
                        val imageView =
                            itemView.findViewById<ImageView>(R.id.iv_ranking_head)
                        ImageLoader.loaderCorners(
                            model.head,
                            imageView,
                            R.drawable.noimg,
                            15
                        )
                        // Only the first three positions get a rank label, which covers every row
                        // because the bound list holds at most three.
                        when (layoutPosition) {
                            0 -> itemView.findViewById<TextView>(R.id.tv_ranking_number).text =
                                "TOP1"

                            1 -> itemView.findViewById<TextView>(R.id.tv_ranking_number).text =
                                "TOP2"

                            2 -> itemView.findViewById<TextView>(R.id.tv_ranking_number).text =
                                "TOP3"
                        }

                        val nameTextView =
                            itemView.findViewById<TextView>(R.id.tv_ranking_name)
                        // The name row shows the worker name, two spaces, an opening parenthesis
                        // and the worker type, and the util call then attaches a drawable chosen
                        // from workerAuthLevel.
                        nameTextView.text =
                            model.workerName + "  (" + model.workerType
                        TextDrawableSelectUtil.addReturnTextDrawable(
                            mineFragment.requireActivity(),
                            nameTextView,
                            model.workerAuthLevel
                        )
                    }
                }!!.models = workerList
                // Replaces the manager set by linear() after the adapter and models are in place.
                mineFragment.mRvWorkerList!!.layoutManager =  RankLinearLayoutManager(
                            mineFragment.requireActivity()
                        )
            } else {
                // An empty list hides the whole ranking section; a null data field leaves every
                // view as it was.
                mineFragment.requireView().findViewById<LinearLayout>(R.id.ll_skill_ranking)
                    .visibility = View.GONE
            }
        }
    }

    override fun onFail(e: Exception?) {
        super.onFail(e)
        mineFragment.toast(e!!.message)
    }

    override fun onEnd(call: Call) {

    }

    override fun onStart(call: Call) {

    }

}
