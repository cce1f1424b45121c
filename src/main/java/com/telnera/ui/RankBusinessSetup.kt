/*
 * Configures a BindingAdapter for a ranking list. It registers the row layout for
 * PersonalRankBusinessApi.DataBean and binds each row's avatar, name, id, heat figure, top-three
 * badge and up to four labels, which go into a nested list. A click on the row opens
 * UserInfoActivity for that row's userId. The click reads from the fragment's mRankBusinessList by
 * position, so that list must match the adapter's models in order.
 */
package com.telnera.ui

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.telnera.R
import com.telnera.ui.mine.activity.UserInfoActivity
import com.telnera.ui.mine.api.PersonalRankBusinessApi
import com.telnera.utils.glide.GlideApp
import com.telnera.widget.SearchFlowLayoutManager

class RankBusinessSetup(
    private val fragment: MineFragment
) : Function2<BindingAdapter, RecyclerView, Unit> {
    /**
     * Implementing Function2 lets an instance be passed wherever a (BindingAdapter, RecyclerView)
     * -> Unit setup block is expected.
     */
    override fun invoke(adapter: BindingAdapter, recyclerView: RecyclerView) {
        adapter.addType<PersonalRankBusinessApi.DataBean> {
            R.layout.fragment_mine_ranking_list_item
        }
        adapter.onBind {
            // Models of any other type fail the is-check and skip binding.
            val model = getModel<Any?>()
            if (model is PersonalRankBusinessApi.DataBean) {
                findView<ImageView?>(
                    R.id.iv_head_img
                )?.let {
                    // The avatar is centre-cropped, then corner-rounded with the dp_50 dimension
                    // converted to whole pixels.
                    GlideApp.with(context).load(model.headUrl).transform(
                        MultiTransformation(
                            CenterCrop(), RoundedCorners(
                                fragment.resources
                                    .getDimension(com.lib.base.R.dimen.dp_50).toInt()
                            )
                        )
                    ).into(it)
                }
                findView<TextView>(R.id.tv_store_name).text = (model.userName)
                findView<TextView>(R.id.tv_invite_code).text = (model.userId.toString())

                // If either count is null, tv_fans is not set at all.
                if (model.skillNum != null && model.fansNum != null) {
                    if (model.skillNum!! > 0) {
                        // Heat is fans times skills. For example, 2500 × 6 = 15000, which is over
                        // 10000 and shows as "1.5万". Exactly 10000 shows as "10000".
                        val hot: Int = model.fansNum!! * model.skillNum!!
                        if (hot > 10000) {
                            findView<TextView>(R.id.tv_fans).text = (String.format(
                                "%.1f",
                                hot.toDouble() / 10000
                            ) + "万")
                        } else {
                            findView<TextView>(R.id.tv_fans).text = (hot.toString())
                        }
                    } else {
                        // A skill count of zero or less shows the plain fans count instead.
                        findView<TextView>(R.id.tv_fans).text = (model.fansNum.toString())
                    }
                }
                // Positions 0 to 2 get the badge, so position 0 shows "本地 TOP：1 ". Other rows
                // clear tv_index.
                if (modelPosition < 3) {
                    findView<TextView>(R.id.tv_index).text =
                        "本地 TOP：${modelPosition + 1} "
                } else {
                    findView<TextView>(R.id.tv_index).text = ""
                }
                val labels: MutableList<String> = ArrayList()

                val labelStr = model.labels
                // The limit uses the original split index, so empty entries still use up slots.
                // For example, "a,,b,c,d" keeps a, b and c (indexes 0, 2 and 3) and drops d at
                // index 4.
                val labelsArr = labelStr.split(",")

                labelsArr?.forEachIndexed { index, str ->
                    if (str != "" && index < 4) {
                        labels.add(str)
                    }
                }


                // The nested label list is set up again on every bind of the row.
                findView<RecyclerView>(R.id.rv_list).linear().setup {
                    addType<String> {
                        R.layout.skill_item_two
                    }
                    onBind {
                        val label = getModel<Any?>()
                        if (label is String) {
                            findView<TextView>(R.id.tv_name).text = label
                        }
                    }
                }.models = labels
                val manager =
                    SearchFlowLayoutManager(3, 5, 12)
                // This replaces the linear layout manager set above, while the adapter and models
                // set there stay in place.
                findView<RecyclerView?>(R.id.rv_list)!!.layoutManager = manager
            }
        }
        // The user is read from mRankBusinessList at modelPosition.
        adapter.onClick(R.id.rl_info) {
            UserInfoActivity.start(
                fragment.requireActivity(),
                fragment.mRankBusinessList[modelPosition].userId.toString(),
                "1"
            )
        }
    }
}
