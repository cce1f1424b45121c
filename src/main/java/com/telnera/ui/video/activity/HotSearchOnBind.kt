/*
 * Binds a hot-search row: the subject gets a leading '#', and the count line depends on status.
 */
package com.telnera.ui.video.activity

import android.widget.TextView
import com.drake.brv.BindingAdapter
import com.telnera.R
import com.telnera.ui.video.api.VideoHotTopicApi

internal object HotSearchOnBind : (BindingAdapter.BindingViewHolder) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder) {
        val model = holder.model
        when (model) {
            is VideoHotTopicApi.DataBean -> {
                holder.findView<TextView>(R.id.tv_hot_name).text =
                    "#${model.subject}"
                // Any status other than -1 shows useQuantity before a fixed suffix, so a count of
                // 12 shows as 12 followed by that suffix.
                if (model.status == -1) {//新话题
                    holder.findView<TextView>(R.id.tv_count).text = "点击使用新话题"
                } else {
                    holder.findView<TextView>(R.id.tv_count).text =
                        "${model.useQuantity}次使用"
                }

            }
        }

    }
}
