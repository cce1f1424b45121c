/*
 * Handles the response of a ranked-worker request for SearchTwoActivity and fills its worker
 * section. On success it stores the full list on the activity. It shows at most the first three
 * entries in a list that cannot scroll, and shows a down-arrow image when there are more. Each row
 * binds an avatar, name, id, rank label, address, up to three labels in a nested flow list, and a
 * fan figure. A tapped row is looked up by position in the activity's full list, so the rows shown
 * and that list keep the same order. On failure the section is hidden and the error is toasted.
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
import com.telnera.common.BaseEvent
import com.telnera.http.HttpData
import com.telnera.other.CommonConfig
import com.telnera.ui.mine.activity.UserInfoActivity
import com.telnera.ui.mine.api.PersonalRankWorkerApi.DataBean
import com.telnera.utils.glide.GlideApp
import com.telnera.widget.SearchFlowLayoutManager
import com.hjq.http.listener.HttpCallback
import okhttp3.Call
import org.greenrobot.eventbus.EventBus

// 技能榜
class RankWorkerCallback(private val activity: SearchTwoActivity) :
    HttpCallback<HttpData<List<DataBean>>>(activity) {
    override fun onSucceed(data: HttpData<List<DataBean>>) {
        val llSkillMasterList = activity.findViewById<LinearLayout>(R.id.ll_skill_master_list)
        // 查询结果
        if (data.getData() != null) {
            llSkillMasterList.visibility = View.VISIBLE
            // The cast assumes the returned list is mutable. The click handler reads this same
            // object, so rows and clicks index the same data.
            activity.mRankWorkerList = data.data as MutableList<DataBean>

            // If the activity has no worker RecyclerView, the list is still stored but nothing is
            // bound or shown.
            if (activity.mRvWorkerList != null) {
                var list = mutableListOf<DataBean>()
                // Example: with 5 workers, indexes 0–2 are copied into a new list and the arrow is
                // shown. With 3 or fewer, the stored list itself is bound and the arrow is hidden.
                if (activity.mRankWorkerList.size > 3) {
                    activity.findViewById<ImageView>(R.id.iv_ranking_down).visibility = View.VISIBLE
                    activity.mRankWorkerList.forEachIndexed { index, bean ->
                        if (index < 3) {
                            list.add(bean)
                        }
                    }
                } else {
                    activity.findViewById<ImageView>(R.id.iv_ranking_down).visibility = View.GONE
                    list = activity.mRankWorkerList
                }
                activity.mRvWorkerList?.linear()?.setup {
                    addType<DataBean>(R.layout.fragment_mine_ranking_list_item)
                    onBind {
                        // A row whose model is not a DataBean is left unbound.
                        val bean = getModel<Any>() as? DataBean ?: return@onBind
                        // 头像
                        findView<ImageView>(R.id.im_icon)?.let {
                            GlideApp.with(context)
                                .load(bean.headUrl)
                                .transform(
                                    MultiTransformation(
                                        CenterCrop(),
                                        RoundedCorners(activity.resources.getDimension(com.lib.base.R.dimen.dp_50).toInt())
                                    )
                                )
                                .into(it)
                        }
                        findView<TextView>(R.id.tv_name).text = bean.userName
                        findView<TextView>(R.id.tv_number).text = bean.userId.toString()
                        // 标题
                        if (modelPosition < 3) {
                            findView<TextView>(R.id.tv_index).visibility = View.VISIBLE
                            findView<TextView>(R.id.tv_index).text = "本地 TOP：" + (modelPosition + 1) + " "
                        } else {
                            findView<TextView>(R.id.tv_index).visibility = View.GONE
                        }
                        // 地址
                        if (bean.address != null && bean.address != "") {
                            findView<TextView>(R.id.tv_address).visibility = View.VISIBLE
                            findView<TextView>(R.id.tv_address).text = bean.address

                        } else {
                            findView<TextView>(R.id.tv_address).visibility = View.GONE
                        }
                        // 标签替换 取前三条显示在item中
                        var labelList = arrayListOf<String>()
                        // Empty pieces are skipped but still count toward the index, so "a,,b,c"
                        // yields only a and b.
                        bean.labels.split(",").forEachIndexed { index, tag ->
                            if (tag != "" && index < 3) {
                                labelList.add(tag)
                            }
                        }
                        // When either count is null, the fans text is not set.
                        if (bean.skillNum != null && bean.fansNum != null) {
                            if (bean.skillNum!! > 0) {
                                // The figure shown is skillNum times fansNum. For example, 3 ×
                                // 5000 = 15000, which is over 10000 and prints as 1.5万.
                                val fans = Integer.valueOf(bean.skillNum!!) * Integer.valueOf(bean.fansNum!!)

                                // String.format("%.1f", Double)表示保留小数点后一位
                                if (fans > 10000) {
                                    findView<TextView>(R.id.tv_fans).text = String.format("%.1f", fans.toDouble() / 10000) + "万"
                                } else {
                                    findView<TextView>(R.id.tv_fans).text = fans.toString()
                                }
                            } else {

                                // A zero or negative skillNum shows the raw fansNum instead.
                                findView<TextView>(R.id.tv_fans).text = bean.fansNum.toString()
                            }
                        }
                        // 标签
                        findView<RecyclerView>(R.id.rv_list)?.linear()?.setup {
                            addType<String>(R.layout.skill_item_two)
                            onBind {
                                val model = getModel<String>()  // 数据绑定项
                                findView<TextView>(R.id.tv_timename).text = model
                            }
                        }!!.models = labelList
                        // This replaces the linear manager that linear() set on the nested list
                        // just above.
                        val manager = SearchFlowLayoutManager(3, 5, 12)
                        findView<RecyclerView>(R.id.rv_list)!!.layoutManager = manager
                    }
                    // Tapping the current user's own entry posts HOME_TO_MINE and closes the
                    // activity. Any other entry opens UserInfoActivity with that user id and "1".
                    // CommonConfig.myselfBean must be non-null, or the !! throws.
                    onClick(R.id.ls_layout) {
                        // 点击事件
                        if (activity.mRankWorkerList[modelPosition].userId == CommonConfig.myselfBean!!.userId) {
                            EventBus.getDefault().post(BaseEvent("HOME_TO_MINE", null))
                            activity.finish()
                        } else {
                            UserInfoActivity.start(
                                activity, activity.mRankWorkerList[this.modelPosition].userId.toString(),
                                "1"
                            )
                        }
                    }
                }!!.models = list


                // With vertical scrolling turned off, the list never scrolls on its own. It also
                // replaces the manager set by linear() above.
                val linearLayoutManager = object : LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false) {
                    override fun canScrollVertically(): Boolean {
                        // false代表不需要竖向滚动
                        return false
                    }
                }
                activity.mRvWorkerList!!.layoutManager = linearLayoutManager
            }
        } else {
            llSkillMasterList.visibility = View.GONE
        }
    }

    /**
     * Any failure hides the section. The toast dereferences e with !!, so a null exception would
     * throw.
     */
    override fun onFail(e: Exception?){
        super.onFail(e)
        activity.toast(e!!.message)
        val llSkillMasterList = activity.findViewById<LinearLayout>(R.id.ll_skill_master_list)
        llSkillMasterList.visibility = View.GONE
    }

    /**
     * These empty overrides do not call super, so the base callback's start and end handling never
     * runs.
     */
    override fun onStart(call: Call) {

    }

    override fun onEnd(call: Call) {

    }

}
