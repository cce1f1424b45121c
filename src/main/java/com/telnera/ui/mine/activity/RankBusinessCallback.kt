/*
 * Handles the result of the personal business-ranking request for UserInfoActivity. It stores the
 * returned list on the activity, shows or hides the ranking section, and binds up to three entries
 * into the activity's business RecyclerView. Each row shows a rounded avatar, the name, the id, a
 * computed count, a rank label and a nested flow list of up to four labels. Tapping a row opens
 * UserInfoActivity for that row's user. A null list, an empty list and a failure all hide the
 * section. The activity's mRvBusinessList must already be set before a success arrives.
 */
package com.telnera.ui.mine.activity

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
import com.telnera.ui.mine.api.PersonalRankBusinessApi
import com.telnera.utils.glide.GlideApp
import com.telnera.widget.SearchFlowLayoutManager
import com.hjq.http.listener.HttpCallback

import okhttp3.Call

/**
 * The activity serves two roles: it is the lifecycle owner passed to HttpCallback, and it holds
 * the list and views that this callback writes into.
 */
internal class RankBusinessCallback(private val activity: UserInfoActivity) :
    HttpCallback<HttpData<List<PersonalRankBusinessApi.DataBean>>>(activity) {

    override fun onStart(call: Call) {}

    override fun onSucceed(data: HttpData<List<PersonalRankBusinessApi.DataBean>>) {
        if (data.data != null) {
            // The whole list is kept on the activity. The click handler indexes into it, and this
            // matches the bound rows because the rows are always its first entries.
            activity.mRankBusinessList = data.data as MutableList<PersonalRankBusinessApi.DataBean>
            if (activity.mRankBusinessList!!.size > 0) {
                val llRanking = activity.findViewById<LinearLayout>(R.id.ll_store_ranking)
                llRanking.visibility = View.VISIBLE
                var mDataList: MutableList<PersonalRankBusinessApi.DataBean> = java.util.ArrayList()
                // With more than three entries, the expand arrow is shown and only the first three
                // are bound. Otherwise the list itself is bound and the arrow is hidden. For
                // example, with five entries rows 0 to 2 are shown and the arrow is visible.
                if (activity.mRankBusinessList!!.size > 3) {
                    activity.findViewById<ImageView>(R.id.iv_business_down).visibility = View.VISIBLE
                    for ((index, item) in activity.mRankBusinessList!!.withIndex()) {
                        if (index < 3) {
                            mDataList.add(item)
                        }
                    }
                } else {
                    activity.findViewById<ImageView>(R.id.iv_business_down).visibility = View.GONE
                    mDataList = activity.mRankBusinessList!!
                }

                activity.mRvBusinessList
                    ?.linear()
                    ?.setup {
                        addType<PersonalRankBusinessApi.DataBean>(R.layout.fragment_mine_ranking_list_item)
                        onBind {
                            when (this.getModel<Any>()) {
                                is PersonalRankBusinessApi.DataBean -> {
                                    val bean = this.getModel<PersonalRankBusinessApi.DataBean>()
                                    val ivAvatar = itemView.findViewById<ImageView>(R.id.iv_avatar)
                                    if (ivAvatar != null){
                                        // The avatar is center-cropped first, then its corners are
                                        // rounded with a radius taken from the dp_50 dimension.
                                        GlideApp.with(context)
                                            .load(bean.headUrl)
                                            .transform(
                                                MultiTransformation(
                                                    CenterCrop(),
                                                    RoundedCorners(activity.resources.getDimension(com.lib.base.R.dimen.dp_50).toInt())
                                                )
                                            )
                                            .into(ivAvatar)
                                    }

                                    itemView.findViewById<TextView>(R.id.tv_name).text = bean.userName
                                    itemView.findViewById<TextView>(R.id.tv_id).text = bean.userId.toString()
                                    val skillNum = bean.skillNum
                                    val fansNum = bean.fansNum
                                    // The count is fansNum times skillNum when skillNum is
                                    // positive, and fansNum alone otherwise. For example, 10 fans
                                    // and 3 skills give "30", while 0 skills give "10". If either
                                    // value is null, tv_zan_num is not written.
                                    if (skillNum != null && fansNum != null) {
                                        if (skillNum > 0) {
                                            val tvZanNum = itemView.findViewById<TextView>(R.id.tv_zan_num)
                                            tvZanNum.text = (fansNum * skillNum).toString()
                                        } else {
                                            itemView.findViewById<TextView>(R.id.tv_zan_num).text = fansNum.toString()
                                        }
                                    }
                                    // The label uses position plus one, so the first row reads TOP
                                    // 1. Only positions below three get it, which covers every row
                                    // bound here.
                                    if (modelPosition < 3)
                                        itemView.findViewById<TextView>(R.id.tv_index).text = "本地 TOP：" + (modelPosition+1) + " "

                                    val list = arrayListOf<String>()
                                    // Labels are split on commas, and only non-empty pieces among
                                    // the first four are kept. For example, "a,,b,c,d" yields a, b
                                    // and c.
                                    val splitStr = bean.labels.split(",")
                                    for ((index, item) in splitStr.withIndex()) {
                                        if (item != "" && index < 4)
                                            list.add(item)
                                    }

                                    // Each kept label is bound into tv_name of the skill_item_two
                                    // layout inside the row's nested list.
                                    itemView.findViewById<RecyclerView>(R.id.rv_list)
                                        .linear()
                                        .setup {
                                            addType<String>(R.layout.skill_item_two)
                                            onBind {
                                                when (getModel<Any>()) {
                                                    is String -> {
                                                        val label = getModel<String>()
                                                        itemView.findViewById<TextView>(R.id.tv_name).text = label
                                                    }
                                                }
                                            }
                                        }
                                        .models = list

                                    // This is assigned after setup, so it replaces the linear
                                    // manager from linear() while keeping the adapter and its
                                    // models.
                                    val layoutManager =
                                        SearchFlowLayoutManager(3,5, 12)
                                    itemView.findViewById<RecyclerView>(R.id.rv_list)
                                        .layoutManager = layoutManager
                                }
                            }
                        }

                        // Opens the profile for the tapped row's userId, passing "1" as the second
                        // argument.
                        onClick(R.id.itemRvAll) {
                            UserInfoActivity.start(
                                activity,
                                activity.mRankBusinessList!![modelPosition].userId.toString(),
                                "1"
                            )
                        }
                    }!!
                    .models = mDataList
                // This likewise replaces the manager set by linear() with a vertical, non-reversed
                // LinearLayoutManager that has no overrides.
                val layoutManager = object : LinearLayoutManager(activity, RecyclerView.VERTICAL, false) {
                }

                activity.mRvBusinessList!!.layoutManager = layoutManager

            } else {
                // An empty list hides the section in the same way as null data and a failed
                // request.
                val llRanking = activity.findViewById<LinearLayout>(R.id.ll_store_ranking)
                llRanking.visibility = View.GONE
            }
        } else {
            val llRanking = activity.findViewById<LinearLayout>(R.id.ll_store_ranking)
            llRanking.visibility = View.GONE
        }
    }

    override fun onFail(e: java.lang.Exception?) {
        super.onFail(e)
        // Shows the exception's message as a toast, then hides the ranking section.
        activity.toast(e!!.message)
        val llRanking = activity.findViewById<LinearLayout>(R.id.ll_store_ranking)
        llRanking.visibility = View.GONE
    }

    override fun onEnd(call: Call) {}
}
