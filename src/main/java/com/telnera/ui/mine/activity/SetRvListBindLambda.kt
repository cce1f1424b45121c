/*
 * Binds one video record into a grid cell. It loads the cover image at a fixed size with a centre
 * crop and rounded corners. It shows the examine label only when the activity's mType is 1, and it
 * formats the view count. Models of any other type leave the cell unchanged.
 */
package com.telnera.ui.mine.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.drake.brv.BindingAdapter
import com.telnera.R
import com.telnera.ui.mine.api.VideoGetMyListApi
import com.telnera.utils.glide.GlideApp


internal class SetRvListBindLambda(private val activity: UserInfoActivity) :
    Function1<BindingAdapter.BindingViewHolder, Unit> {
    override fun invoke(holder: BindingAdapter.BindingViewHolder) {
        val item = holder.getModel<Any?>()
        if (item !is VideoGetMyListApi.DataBean.RecordsBean) return
        val ivCover = holder.findView<ImageView>(R.id.iv_cover)
        ivCover?.let {
            GlideApp.with(holder.context)
                .load(item.videoImg)
                .override(180, 240)
                .transform(MultiTransformation(CenterCrop(), RoundedCorners(activity.getResources().getDimension(com.lib.base.R.dimen.dp_1).toInt())))
                .into(ivCover)
        }
        if(activity.mType == 1){
            // A status of 0 shows the label. A null status or any other value hides it, so a
            // reused cell does not keep a stale label.
            if(item.videoStatus != null && item.videoStatus!!.toInt()==0){
                holder.findView<TextView>(R.id.tv_examine).visibility = View.VISIBLE
            }else{
                holder.findView<TextView>(R.id.tv_examine).visibility = View.GONE
            }
        }
        // View counts above 10,000 are shown in units of 10,000 (万)
        if (item.viewQuantity != null && item.viewQuantity!! > 10000){
            // Counts of 100000 or more are capped at the fixed text "10万+".
            if(item.viewQuantity!! >= 100000){
                holder.findView<TextView>(R.id.tv_view_num).text = "10万+"
            }else{
                // For 45678 this gives 4.5678, which formats to "4.6" and shows as "4.6万". A count
                // of exactly 10000 falls to the plain branch below.
                val viewQuantity = item.viewQuantity!!.toDouble() / 10000
                val res = String.format("%.1f", viewQuantity)
                holder.findView<TextView>(R.id.tv_view_num).text = "$res\u4E07"
            }
        }else{
            holder.findView<TextView>(R.id.tv_view_num).text = item.viewQuantity?.toString() ?: ""
        }
    }
}
