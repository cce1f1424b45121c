package com.telnera.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.drake.brv.BindingAdapter
import com.telnera.R
import com.telnera.ui.mine.api.VideoGetMyListApi.DataBean.RecordsBean
import com.telnera.utils.glide.GlideApp

/**
 * Binds server video records into grid rows. It loads the cover with rounded corners and formats
 * the view count in units of ten thousand. In the user's own list it also shows a status label.
 */
class VideoListItemBinder(
    private val isMyVideoList: Boolean,
    private val fragment: MineFragment
) : (BindingAdapter.BindingViewHolder) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder) {
        when (holder.model) {
            is RecordsBean -> {
                holder.findView<ImageView>(R.id.iv_person_icon)?.let {
                    GlideApp.with(holder.context)
                        .load((holder.model as RecordsBean).videoImg)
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
                // The status label is touched only for the user's own list. In other lists its
                // visibility is left as the layout defines it.
                if (isMyVideoList) {
                    if ((holder.model as RecordsBean).videoStatus != null) {
                        // Only status 0 shows the label. Any other value, or null, hides it.
                        when ((holder.model as RecordsBean).videoStatus) {
                            0 -> {
                                holder.findView<TextView>(R.id.tv_video_state).visibility =
                                    View.VISIBLE
                            }

                            else -> {
                                holder.findView<TextView>(R.id.tv_video_state).visibility =
                                    View.GONE
                            }
                        }
                    } else {
                        holder.findView<TextView>(R.id.tv_video_state).visibility = View.GONE
                    }
                }

                // When viewQuantity is null the count text is not set at all.
                if ((holder.model as RecordsBean).viewQuantity != null) {
                    // The boundary is strict. A count of exactly 10000 falls through and shows as
                    // the plain number 10000.
                    if ((holder.model as RecordsBean).viewQuantity!! > 10000) {
                        // Any count of 100000 or more shows a fixed capped label instead of a
                        // decimal.
                        if ((holder.model as RecordsBean).viewQuantity!! >= 100000) {
                            holder.findView<TextView>(R.id.tv_view_num).text = "10万+"
                        } else {
                            // An example between the limits: 25300 divided by 10000 gives 2.53,
                            // which formats to one decimal as 2.5 followed by the unit suffix.
                            val data =
                                ((holder.model as RecordsBean).viewQuantity!!.toDouble()) / (10000)
                            val result = String.format("%.1f", data)
                            holder.findView<TextView>(R.id.tv_view_num).text = "${result}万"
                        }
                    } else {
                        holder.findView<TextView>(R.id.tv_view_num).text =
                            (holder.model as RecordsBean).viewQuantity.toString()
                    }
                }
            }
        }
    }
}
