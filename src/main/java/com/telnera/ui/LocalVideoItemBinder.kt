/*
 * Binds draft video rows from the fragment's local list, loading each cover and labelling the row
 * by its position.
 */
package com.telnera.ui

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.drake.brv.BindingAdapter
import com.telnera.R
import com.telnera.ui.video.LocalVideoBean
import com.telnera.utils.glide.GlideApp

class LocalVideoItemBinder(
    private val fragment: MineFragment
) : (BindingAdapter.BindingViewHolder) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder) {

        // Only LocalVideoBean models are bound; any other model type leaves the row untouched.
        when (holder.model) {
            is LocalVideoBean -> {
                holder.findView<ImageView>(R.id.iv_person_icon)?.let {
                    // Glide decodes the cover at a fixed 180 by 240 pixels, then center-crops it
                    // and rounds the corners with the dp_1 dimension as the radius.
                    GlideApp.with(holder.context)
                        .load((holder.model as LocalVideoBean).img)
                        .override(180, 240)
                        .transform(
                            MultiTransformation(
                                CenterCrop(),
                                RoundedCorners(
                                    fragment.resources.getDimension(com.lib.base.R.dimen.dp_1).toInt()
                                )
                            )
                        )
                        .into(it)
                }

                // Draft rows hide the iv_num view and show the delete container that
                // LocalVideoDeleteClickHandler reacts to.
                holder.findView<ImageView>(R.id.iv_num).visibility = View.GONE
                holder.findView<LinearLayout>(R.id.ll_del).visibility = View.VISIBLE
                // Numbering is 1-based: the row at modelPosition 2 gets the label followed by 3.
                holder.findView<TextView>(R.id.tv_view_num).text = "草稿" + (holder.modelPosition + 1)
            }
        }
    }
}
