/*
 * Binds one label row of the tag-selection list: for a VideoLabelApi.DataBean it shows skillName,
 * paints the row selected or unselected from its select flag, and hides the divider on the final
 * row. It reads activity.mLabelList only for its size. SelectTagOnClick changes the same flags and
 * repaints rows directly, so this callback must draw the same two looks for the rows to match
 * after a rebind.
 */
package com.telnera.ui.video.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.drake.brv.BindingAdapter
import com.telnera.R
import com.telnera.ui.video.api.VideoLabelApi

internal class SelectTagOnBind(val activity: SendVideoActivity) : (BindingAdapter.BindingViewHolder) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder) {
        when (val model = holder.model) {
            is VideoLabelApi.DataBean -> {
                holder.findView<TextView>(R.id.tv_text).text = model.skillName
                // A null select is drawn exactly like false, with the unselected color and the
                // check icon gone.
                if (model.select != null) {
                    if (model.select!!) {
                        holder.findView<TextView>(R.id.tv_text).setTextColor(
                            ContextCompat.getColor(
                                activity,
                                R.color.dialog_select
                            )
                        )
                        holder.findView<ImageView>(R.id.iv_select).visibility = View.VISIBLE
                    } else {
                        holder.findView<TextView>(R.id.tv_text).setTextColor(
                            ContextCompat.getColor(
                                activity,
                                R.color.dialog_select_no
                            )
                        )
                        holder.findView<ImageView>(R.id.iv_select).visibility = View.GONE
                    }
                } else {
                    holder.findView<TextView>(R.id.tv_text).setTextColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.dialog_select_no
                        )
                    )
                    holder.findView<ImageView>(R.id.iv_select).visibility = View.GONE
                }
                // Only the row at the last index of mLabelList loses its divider; with three
                // labels, that is the row at position 2.
                if (holder.modelPosition == activity.mLabelList.size - 1) {
                    holder.findView<View>(R.id.view_line).visibility = View.GONE
                } else {
                    holder.findView<View>(R.id.view_line).visibility = View.VISIBLE
                }

            }
        }
    }
}
