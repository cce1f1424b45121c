/*
 * Handles the response of a business ranking request for SearchTwoActivity and fills its store
 * ranking section. When data is present, it stores the full list on the activity and binds at most
 * the first three entries into mRvBusinessList through BRV, with a nested tag list inside each
 * row. When data is null, it shows the empty layout and calls the activity's getRealNameInfo.
 * Failures show their message as a toast.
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
import com.telnera.ui.mine.api.PersonalRankBusinessApi.DataBean
import com.telnera.utils.glide.GlideApp
import com.telnera.widget.SearchFlowLayoutManager
import com.hjq.http.listener.HttpCallback
import okhttp3.Call

internal class RankBusinessCallback(private val mActivity: SearchTwoActivity) :
    HttpCallback<HttpData<List<DataBean>>>(mActivity) {
    /**
     * The store title is made visible before the null check, so it shows for both the filled and
     * the empty outcome.
     */
    override fun onSucceed(result: HttpData<List<DataBean>>) {
        mActivity.findViewById<TextView>(R.id.tv_store_title).visibility = View.VISIBLE
        if (result.data != null) {
            mActivity.findViewById<LinearLayout>(R.id.ll_ranking_store).visibility = View.VISIBLE
            mActivity.findViewById<LinearLayout>(R.id.ll_skill_master_list_empty).visibility =
                View.GONE
            // The full list is kept on the activity because the click handler below looks entries
            // up in it by modelPosition. Those indexes line up with the rows because the displayed
            // list is either this same list or its first three entries.
            mActivity.mRankBusinessList = result.data as MutableList<DataBean>
            // If the RecyclerView is not available, the sections are already switched and the list
            // stored, but no rows are bound.
            if (mActivity.mRvBusinessList == null) return
            var newList: MutableList<DataBean> = ArrayList()
            // With more than three entries, only indexes 0 to 2 are shown and the down arrow
            // appears. For example, five entries give a three-row list.
            if (mActivity.mRankBusinessList.size > 3) {
                mActivity.findViewById<ImageView>(R.id.iv_business_down).visibility =
                    View.VISIBLE
                for ((i, item) in mActivity.mRankBusinessList.withIndex()) {
                    if (i < 3) {
                        newList.add(item)
                    }
                }
            } else {
                mActivity.findViewById<ImageView>(R.id.iv_business_down).visibility = View.GONE
                // With three or fewer entries, the displayed list is the same object as
                // mRankBusinessList, not a copy.
                newList = mActivity.mRankBusinessList
            }

            mActivity.mRvBusinessList?.linear()?.setup {
                addType<DataBean>(R.layout.fragment_mine_ranking_list_item)
                onBind {
                    if (getModel<Any>() is DataBean) {
                        val model = getModel<DataBean>()
                        // 用户头像
                        val mIvAvatar = findView<ImageView>(R.id.iv_avatar)
                        if (mIvAvatar != null) {
                            GlideApp.with(context)
                                .load(model.headUrl)
                                .transform(
                                    MultiTransformation(
                                        CenterCrop(),
                                        RoundedCorners(mActivity.resources.getDimension(com.lib.base.R.dimen.dp_50).toInt())
                                    )
                                )
                                .into(mIvAvatar)
                        }
                        // 用户昵称
                        val mTvNickName = findView<TextView>(R.id.tv_name)
                        mTvNickName.text = model.userName

                        // 用户ID
                        val mTvUserId = findView<TextView>(R.id.tv_user_id)
                        mTvUserId.text = model.userId.toString()


                        // 粉丝数
                        val fansNum = model.fansNum
                        val skillNum = model.skillNum
                        if (fansNum != null && skillNum != null) {
                            if (skillNum > 0) {
                                // The number shown is fans multiplied by skills. For example, 120
                                // fans and 150 skills give 18000, which is over 10000, so it
                                // becomes 1.8 followed by 万. If either value is null, tv_num is
                                // not set in this bind.
                                var totalNum = model.fansNum!! * model.skillNum!!
                                //大与1万
                                if (totalNum > 10000) {
                                    val total = totalNum.toDouble() / 10000
                                    findView<TextView>(R.id.tv_num).text =
                                        String.format("%.1f", total) + "万"
                                } else {
                                    findView<TextView>(R.id.tv_num).text = totalNum.toString()
                                }
                            } else {
                                // 粉丝数
                                findView<TextView>(R.id.tv_num).text = model.fansNum.toString()
                            }
                        }



                        //所在位置
                        if (model.address != null && model.address != "") {
                            findView<TextView>(R.id.tv_address).visibility = View.VISIBLE
                            findView<TextView>(R.id.tv_address).text = model.address
                        } else {
                            findView<TextView>(R.id.tv_address).visibility = View.GONE
                        }
                        //排名前3
                        if (modelPosition < 3) {
                            findView<TextView>(R.id.tv_index).visibility = View.VISIBLE
                            findView<TextView>(R.id.tv_index).text =
                                "本地 TOP：" + (modelPosition + 1) + " "
                        } else {
                            findView<TextView>(R.id.tv_index).visibility = View.GONE

                        }
                        //个人标签
                        var labelList: MutableList<String> = ArrayList()
                        // Labels come from a comma-separated string. Empty pieces are skipped, and
                        // only pieces at split indexes 0 to 3 are kept. For example, "a,,b,c,d"
                        // yields a, b and c.
                        for ((i, labels) in model.labels.split(",").withIndex()) {
                            if (labels != "" && i < 4) {
                                labelList.add(labels)
                            }
                        }

                        // Each bind sets up the nested tag list again and gives it that row's
                        // labels.
                        findView<RecyclerView>(R.id.rv_list)?.linear()?.setup {
                            addType<String>(R.layout.skill_item_two)
                            onBind {
                                if (getModel<Any>() is String) {
                                    findView<TextView>(R.id.tv_name).text = getModel<String>()
                                }
                            }
                        }!!.models = labelList
                        // 创建流式布局
                        var layoutManager = SearchFlowLayoutManager(3, 5, 12)
                        // 设置流式布局管理器
                        findView<RecyclerView>(R.id.rv_list)!!.layoutManager = layoutManager

                    }

                }
                // Tapping a row opens UserInfoActivity with that entry's userId, read from the
                // full stored list.
                onClick(R.id.item_user) {
                    UserInfoActivity.start(
                        mActivity,
                        mActivity.mRankBusinessList[modelPosition].userId.toString(),
                        "1"
                    )

                }

            }!!.models = newList
            // Vertical scrolling is turned off for the outer list. This manager is assigned after
            // setup, so it replaces the one set by linear().
            val layoutManager: LinearLayoutManager = object : LinearLayoutManager(
                mActivity, VERTICAL, false
            ) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            mActivity.mRvBusinessList!!.layoutManager = layoutManager
        } else {
            // With null data, the ranking block is hidden and the empty layout shown before the
            // activity's getRealNameInfo is called.
            mActivity.findViewById<LinearLayout>(R.id.ll_ranking_store).visibility = View.GONE
            mActivity.findViewById<LinearLayout>(R.id.ll_skill_master_list_empty).visibility =
                View.VISIBLE
            mActivity.getRealNameInfo()
        }
    }

    override fun onFail(e: Exception?) {
        // The base failure handling runs first, then the exception message is shown as a toast.
        super.onFail(e)
        mActivity.toast(e!!.message)
    }

    /**
     * This override is empty and does not call super, so the base class's start handling does not
     * run.
     */
    override fun onStart(call: Call) {
    }

    /**
     * This override is empty and does not call super, so the base class's end handling does not
     * run.
     */
    override fun onEnd(call: Call) {
    }
}
