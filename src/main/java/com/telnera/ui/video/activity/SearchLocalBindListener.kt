/*
 * Shows a local search history entry by writing its skillName into tv_skill_name; rows whose model
 * is not a LocalSearchBean are skipped.
 */
package com.telnera.ui.video.activity

import android.widget.TextView
import com.drake.brv.BindingAdapter
import com.telnera.R
import com.telnera.ui.video.LocalSearchBean

object SearchLocalBindListener : (BindingAdapter.BindingViewHolder) -> Unit{
    override fun invoke(onBind: BindingAdapter.BindingViewHolder) {
        onBind.apply {
            getModelOrNull<LocalSearchBean>()?.let {
                findView<TextView>(R.id.tv_skill_name).setText(it.skillName)
            }
        }
    }
}
