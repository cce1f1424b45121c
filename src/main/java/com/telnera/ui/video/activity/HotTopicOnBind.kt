/*
 * Binds a hot-topic row by showing the model's subject with a leading '#'. Models other than
 * VideoHotTopicApi.DataBean are left unbound.
 */
package com.telnera.ui.video.activity

import android.widget.TextView
import com.drake.brv.BindingAdapter
import com.telnera.R
import com.telnera.ui.video.api.VideoHotTopicApi

internal object HotTopicOnBind : (BindingAdapter.BindingViewHolder) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder) {
        val model = holder.model
        when (model) {
            is VideoHotTopicApi.DataBean -> {
                holder.findView<TextView>(R.id.tv_hot_name).text =
                    "#${model.subject}"
            }
        }
    }
}
