/*
 * Handles the reply to a personal user list request for SearchActivity. A non-empty list is stored
 * on the activity and bound into mRvSearchTabList with the ranking item layout, and the list
 * replaces the no-data view. A null or empty list, or a failed request, shows the no-data view
 * instead. Each row holds its own label list and a button that finds its user in
 * activity.mUserList by position, so that list and the adapter models must stay in the same order.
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
import com.telnera.ui.mine.api.PersonalUserListApi
import com.telnera.utils.glide.GlideApp
import com.telnera.widget.SearchFlowLayoutManager
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

internal class UserListCallback(private val activity: SearchActivity) :
    HttpCallback<HttpData<List<PersonalUserListApi.DataBean>>>(activity) {
    
    /**
     * Left empty and without a super call, so nothing runs here when the request starts.
     */
    override fun onStart(call: Call) { }

    override fun onSucceed(data: HttpData<List<PersonalUserListApi.DataBean>>) {
        // A null or empty list takes the else branch, which hides the results and shows the
        // no-data view.
        if (null != data.data && !data.data!!.isEmpty()) {
            activity.findViewById<LinearLayout>(R.id.view_no_data).visibility = View.GONE
            activity.mRvSearchTabList!!.visibility = View.VISIBLE
            // Kept on the activity because the click handler below looks up the tapped user there.
            activity.mUserList = data.data as MutableList<PersonalUserListApi.DataBean>
            activity.mRvSearchTabList?.linear()?.setup {
                addType<PersonalUserListApi.DataBean>(R.layout.fragment_mine_ranking_list_item)
                onBind {
                    val item = getModel<Any?>()
                    if (item is PersonalUserListApi.DataBean) {

                        var mImgRankingListIconView = findView<ImageView>(R.id.img_ranking_list_icon)
                        if (mImgRankingListIconView != null) {
                            // The avatar is center-cropped first, then rounded with the dp_50
                            // dimension as its radius.
                            GlideApp.with(context)
                                .load(item.headUrl)
                                .transform(MultiTransformation(CenterCrop(), RoundedCorners(activity.resources.getDimension(com.lib.base.R.dimen.dp_50).toInt())))
                                .into(mImgRankingListIconView)
                        }

                        findView<TextView>(R.id.tv_name).text = item.userName
                        findView<TextView>(R.id.tv_user_id).text = item.userId.toString()
                        // If either count is null, the income text is not written for this row.
                        if (null != item.skillNum && null != item.fansNum) {
                            if (item.skillNum!! > 0) {
                                // For example, 3000 fans and 5 skills give 15000, which is shown
                                // as 1.5万. Exactly 10000 stays 10000 because the test is strictly
                                // greater.
                                val totalFan = item.fansNum!! * item.skillNum!!
                                // Totals above 10,000 are shown in units of 万 with one decimal
                                if (totalFan > 10000) {
                                    findView<TextView>(R.id.tv_total_income).text = String.format("%.1f", totalFan.toDouble() / 10000) + "万"
                                } else {
                                    findView<TextView>(R.id.tv_total_income).text = totalFan.toString()
                                }
                            } else {
                                // With a skill count of zero or less, only the fan count is shown.
                                findView<TextView>(R.id.tv_total_income).text = item.fansNum.toString()
                            }

                        }

                        if (null != item.address && item.address != "") {
                            findView<TextView>(R.id.tv_address).visibility = View.VISIBLE
                            findView<TextView>(R.id.tv_address).text = item.address
                        } else {
                            findView<TextView>(R.id.tv_address).visibility = View.GONE
                        }


                        findView<TextView>(R.id.tv_index).text = ""

                        val labelList: MutableList<String> = ArrayList()
                        // Splitting keeps empty pieces, so the loop skips them and looks only at
                        // the first four positions: "a,,b,c,d" keeps a, b and c.
                        val labels = item.labels!!.split(",").toTypedArray()
                        for (i in labels.indices) {
                            if (labels[i] != "" && i < 4) {
                                labelList.add(labels[i])
                            }
                        }

                        findView<RecyclerView>(R.id.rv_list).linear()?.setup {
                            addType<String>(R.layout.item_mine_ranking_list_label)
                            onBind {
                                val item = _data
                                if (item is String) {
                                    findView<TextView>(R.id.tv_skill_name).text = item
                                }
                            }
                        }!!.models = labelList

                        // Replaces the linear manager that linear() set above, so the labels are
                        // laid out by the flow manager.
                        findView<RecyclerView>(R.id.rv_list).setLayoutManager(SearchFlowLayoutManager(3, 5, 6))
                    }
                }
                onClick(R.id.tv_look) {
                    // The user is read from activity.mUserList at modelPosition, and its id is
                    // passed as a string.
                    UserInfoActivity.start(activity, activity.mUserList[modelPosition].userId.toString(),"1" )
                }
            }!!.models = activity.mUserList

            // This manager reports no vertical scrolling, so the results list never scrolls by
            // itself. It replaces the manager that linear() set above.
            val mRvSearchTabListLayoutManager: RecyclerView.LayoutManager? = object : LinearLayoutManager(activity, VERTICAL, false) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            activity.mRvSearchTabList!!.setLayoutManager(mRvSearchTabListLayoutManager)

        } else {
            activity.mRvSearchTabList!!.visibility = View.GONE
            activity.findViewById<LinearLayout>(R.id.view_no_data).visibility = View.VISIBLE
        }
    }

    /**
     * Only the no-data view is changed after the superclass handling, and the results list keeps
     * its current visibility.
     */
    override fun onFail(e: Exception) {
        super.onFail(e)
        activity.findViewById<LinearLayout>(R.id.view_no_data).visibility = View.VISIBLE

    }

    override fun onEnd(call: Call) { }
}
