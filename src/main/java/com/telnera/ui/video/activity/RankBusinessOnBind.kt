/*
 * Binds one ranked-business row whose model is a PersonalRankBusinessApi.DataBean. It loads a
 * rounded avatar, fills in the name, the id, a derived count and the address, and adds a badge for
 * the top three rows. It then rebuilds a nested tag list from the model's comma-separated labels.
 * RankBusinessSetup passes it to BindingAdapter.onBind, and rows of any other model type are left
 * untouched.
 */
package com.telnera.ui.video.activity

import android.view.View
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
import com.telnera.ui.mine.api.PersonalRankBusinessApi
import com.telnera.utils.glide.GlideApp
import com.telnera.widget.SearchFlowLayoutManager

/**
 * The activity is used only for resources, to read the corner-radius dimension.
 */
class RankBusinessOnBind(private val activity: SearchActivity) : Function1<BindingAdapter.BindingViewHolder, Unit> {

    override fun invoke(holder: BindingAdapter.BindingViewHolder) {
        val ret = holder.getModel<Any>()
        if (ret is PersonalRankBusinessApi.DataBean) {
            val headIv = holder.findView<ImageView>(R.id.iv_img)
            if (headIv != null) {
                // CenterCrop runs before RoundedCorners, so the image is first cropped to the view
                // and then rounded with the dp_50 radius.
                GlideApp.with(holder.context).load(ret.getHeadUrl())
                    .transform(MultiTransformation( CenterCrop(), RoundedCorners(activity.resources.getDimension(com.lib.base.R.dimen.dp_50).toInt())))
                    .into(headIv)
            }

            holder.findView<TextView>(R.id.tv_name).text = ret.getUserName()
            holder.findView<TextView>(R.id.tv_Id).text = ret.getUserId().toString()

            // If either count is null, tv_fruits_sold is not written and keeps whatever text the
            // view already had.
            if (ret.getSkillNum() != null && ret.getFansNum() != null) {
                // With skills, fans × skills is shown, in units of 万 above 10000
                if (ret.getSkillNum()!! > 0) {
                    // For fans 3000 and skills 5, the product 15000 is shown as "1.5万". For fans
                    // 2000 and skills 5, the product 10000 is not above the limit, so it is shown
                    // as "10000". With skills 0, only the fans count is shown.
                    if (ret.getFansNum()!! * ret.getSkillNum()!! > 10000) {
                        holder.findView<TextView>(R.id.tv_fruits_sold).text =
                            String.format("%.1f",((ret.getFansNum()!! * ret.getSkillNum()!!) / 10000.0)) + "万"
                    } else {
                        holder.findView<TextView>(R.id.tv_fruits_sold).text =
                            (ret.getFansNum()!! * ret.getSkillNum()!!).toString()
                    }
                } else {
                    holder.findView<TextView>(R.id.tv_fruits_sold).text =
                        ret.getFansNum()!!.toString()
                }
            }

            // A null or empty address hides the view. Otherwise the address is shown.
            if (ret.getAddress() != null && ret.getAddress() != "") {
                holder.findView<TextView>(R.id.tv_distance).visibility = View.VISIBLE
                holder.findView<TextView>(R.id.tv_distance).text = ret.getAddress()
            } else {
                holder.findView<TextView>(R.id.tv_distance).visibility = View.GONE
            }

            // modelPosition is the item's index in the adapter's models, so only rows 0 to 2 get a
            // badge. Row 0 reads "本地 TOP：1 ".
            if (holder.modelPosition < 3) {
                holder.findView<TextView>(R.id.tv_index).visibility = View.VISIBLE
                holder.findView<TextView>(R.id.tv_index).text =
                    "本地 TOP：" + (holder.modelPosition + 1) + " "
            } else {
                holder.findView<TextView>(R.id.tv_index).visibility = View.GONE
            }

            val labels = ArrayList<String>()
            // The index limit counts empty entries too. For "a,,b,c,d", the empty entry at index 1
            // is dropped and "d" at index 4 is past the limit, which leaves a, b, c.
            for ((index, label) in ret.getLabels().split(",").withIndex()) {
                if (label != "" && index < 4) {
                    labels.add(label)
                }
            }

            // The nested adapter is set up again on every bind, and its models are replaced with
            // this row's labels.
            holder.findView<RecyclerView>(R.id.rv_list).linear().setup {
                addType<String>(R.layout.skill_item_three)
                onBind {
                    val model = getModel<Any>()
                    if (model is String) {
                        findView<TextView>(R.id.tv_tag).text = model
                    }
                }
            }.models = labels

            // The flow layout manager is assigned after setup and replaces the linear one that
            // linear() installed.
            val layoutManager = SearchFlowLayoutManager(3, 5, 12)
            holder.findView<RecyclerView>(R.id.rv_list).layoutManager = layoutManager
        }
    }
}
