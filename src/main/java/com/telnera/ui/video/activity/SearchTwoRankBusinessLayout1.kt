/*
 * Layout selector that always returns its fixed layout, whatever the item or position.
 */
package com.telnera.ui.video.activity

internal  class SearchTwoRankBusinessLayout1(private val layout:Int) : (Any, Int) -> Int {
    override fun invoke(item: Any, position: Int): Int {
        return layout
    }
}
