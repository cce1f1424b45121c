/*
 * Handles a tap on a local search history entry. It switches the activity to the first tab, hides
 * the used, ranking and tips sections, shows the search tab bar, and requests the label list for
 * the entry's skill name.
 */
package com.telnera.ui.video.activity

import android.view.View
import android.widget.LinearLayout
import com.drake.brv.BindingAdapter
import com.telnera.R
import com.telnera.ui.video.LocalSearchBean

class SearchLocalClickListener(private val activity: SearchActivity,private val labelList: List<LocalSearchBean>) : (BindingAdapter.BindingViewHolder, Int) -> Unit {


    override fun invoke(onClick: BindingAdapter.BindingViewHolder, position: Int) {
        activity.setTab(0)
        activity.findViewById<LinearLayout>(R.id.ll_used).visibility = View.GONE
        activity.findViewById<LinearLayout>(R.id.ll_ranking_list).visibility =
            View.GONE
        activity.findViewById<LinearLayout>(R.id.ll_search_tab).visibility =
            View.VISIBLE

        // modelPosition indexes labelList, so that list must hold the same items in the same order
        // as the adapter's models.
        var skillName = labelList[onClick.modelPosition].skillName
        activity.getLabelList(3, skillName)
        activity.findViewById<LinearLayout>(R.id.ll_skill_tips).visibility =
            View.GONE
    }
}
