/*
 * Returns the same layout resource for any item and position, ignoring both arguments.
 */
package com.telnera.ui.video.activity

class SearchTwoPoolLayout(private val layout: Int):(Any, Int) -> Int {
    override fun invoke(item: Any, position: Int): Int {
        return layout
    }
}
