/*
 * Configures the ranked-business adapter. It registers the row layout for DataBean and then
 * attaches the bind handler and the click handler. Registration goes through addInterfaceType when
 * DataBean is an interface. Otherwise the layout is put straight into typePool, keyed by its exact
 * class.
 */
package com.telnera.ui.video.activity

import androidx.recyclerview.widget.RecyclerView

import com.drake.brv.BindingAdapter
import com.telnera.R
import com.telnera.ui.mine.api.PersonalRankBusinessApi

import java.lang.reflect.Modifier

class RankBusinessSetup(private val activity: SearchActivity) : Function2<BindingAdapter, RecyclerView, Unit> {
    override fun invoke(setup: BindingAdapter, recyclerView: RecyclerView) {
        if (Modifier.isInterface(PersonalRankBusinessApi.DataBean::class.java.modifiers)) {
            setup.addInterfaceType(PersonalRankBusinessApi.DataBean::class.java, RankBusinessInterfaceLayout(R.layout.fragment_mine_ranking_list_item))
        } else {
            setup.typePool.put(PersonalRankBusinessApi.DataBean::class.java, RankBusinessPoolLayout(R.layout.fragment_mine_ranking_list_item))
        }
        setup.onBind(RankBusinessOnBind(activity))
        // Clicks are handled only on the rl_item view inside each row.
        setup.onClick(R.id.rl_item, block = RankBusinessOnClick(activity))
    }
}
