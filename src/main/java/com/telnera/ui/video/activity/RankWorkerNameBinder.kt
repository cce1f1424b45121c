/*
 * Binds a String model into the tv_name text view of a BRV holder. Holders whose model is not a
 * String are left unchanged.
 */
package com.telnera.ui.video.activity

import android.widget.TextView
import com.drake.brv.BindingAdapter
import com.telnera.R

internal object RankWorkerNameBinder : Function1<BindingAdapter.BindingViewHolder, Unit> {
    override fun invoke(holder: BindingAdapter.BindingViewHolder) {
        if (holder.getModel<Any>() is String) {
            holder.findView<TextView>(R.id.tv_name).text = holder.getModel<String>()
        }
    }

}
