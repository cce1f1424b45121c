package com.telnera.ui.video.activity

/**
 * Gives the same layout id for every model and position, ignoring both arguments.
 */
class SearchUserTypeLayout1(val layout: Int) : (Any, Int) -> Int {
    override fun invoke(p1: Any, p2: Int): Int {
        return layout
    }
}
