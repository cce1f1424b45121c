/*
 * Sets up a BindingAdapter so String models use the skill_item_two layout and are drawn by
 * RankBusinessTextOnBind.
 */
package com.telnera.ui.video.activity

import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.telnera.R

internal object RankBusinessTextSetup : (BindingAdapter, RecyclerView) -> Unit {
    override fun invoke(adapter: BindingAdapter, it: RecyclerView) {
        adapter.addType<String>(R.layout.skill_item_two)
        adapter.onBind(RankBusinessTextOnBind)
    }
}
