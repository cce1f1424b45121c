package com.telnera.ui.video.activity

/**
 * Always returns the layout id fixed at construction, whatever the model or position.
 */
class SearchUserTypeLayout2(val layout: Int) : (Any, Int) -> Int {
    override fun invoke(p1: Any, p2: Int): Int {
        return layout
    }
}
