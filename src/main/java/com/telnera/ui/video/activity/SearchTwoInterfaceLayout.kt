/*
 * Maps every item at every position to the one layout resource given at construction.
 */
package com.telnera.ui.video.activity

class SearchTwoInterfaceLayout(private val layout: Int):(Any, Int) -> Int {
    override fun invoke(addInterfaceType: Any, position: Int): Int {
        return layout
    }
}
