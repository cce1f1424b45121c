/*
 * Type-pool lookup that gives every history model the same fixed layout id.
 */
package com.telnera.ui.video.activity

class SearchLocalTypeLayout(private val layout: Int)  : (Any,Int) -> Int {
    override fun invoke(p1: Any, p2: Int): Int {
        return layout
    }

}
