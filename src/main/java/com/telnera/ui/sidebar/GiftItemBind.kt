/*
 * Row binder for the gift list. For each GiftListBean it loads the cover and shows the check icon
 * in gray or blue according to isCheck; rows of any other type are left untouched. It works with
 * GiftItemClick, which flips isCheck and resets the models so every row is bound again.
 */
package com.telnera.ui.sidebar

import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.drake.brv.BindingAdapter
import com.telnera.R
import com.telnera.ui.sidebar.api.OperationGiftApi
import com.telnera.utils.glide.GlideApp

class GiftItemBind(private val activity: ActivityProjectDetailActivity) :
    Function1<BindingAdapter.BindingViewHolder, Unit> {
    public override fun invoke(holder: BindingAdapter.BindingViewHolder) {
        when (val model = holder.model) {
            is OperationGiftApi.DataBean.GiftListBean -> {
                val ivCover: ImageView? = holder.findView(R.id.iv_cover)
                // The cover loads only if the row has iv_cover. It is centre-cropped, then its
                // corners are rounded with the dp_4 radius.
                if (ivCover != null) {
                    GlideApp.with(holder.context)
                        .load(model.imgUrl)
                        .transform(
                            MultiTransformation(
                                CenterCrop(),
                                RoundedCorners(
                                    activity.resources.getDimension(com.chad.library.R.dimen.dp_4).toInt()
                                )
                            )
                        )
                        .into(ivCover)
                }
                // With a single gift the check icon is hidden, because GiftListCallback already
                // selected that gift. With two or more gifts every row shows it.
                if (activity.mGiftList.isNotEmpty()&&activity.mGiftList.size==1){
                    holder.findView<ImageView>(R.id.iv_is_check).visibility=View.GONE
                }else{
                    holder.findView<ImageView>(R.id.iv_is_check).visibility=View.VISIBLE
                }
                if (!model.isCheck){
                    holder.findView<ImageView>(R.id.iv_is_check).setImageDrawable(ContextCompat.getDrawable(activity,R.mipmap.icon_select_gray))
                }else{
                    holder.findView<ImageView>(R.id.iv_is_check).setImageDrawable(ContextCompat.getDrawable(activity,R.mipmap.icon_select_blue))
                }
            }
        }
    }

}
