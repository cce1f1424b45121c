/*
 * Type-pool entry that maps any tag model and position to the fixed layout id.
 */
package com.telnera.ui.video.activity

class SelectTagTypeLayout(private val layout: Int) : (Any,Int) -> Int {
    override fun invoke(p1: Any, p2: Int): Int {
        return layout
    }
}
