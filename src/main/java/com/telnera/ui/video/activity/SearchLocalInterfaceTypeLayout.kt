/*
 * Returns the stored layout id for every interface-typed history model and position.
 */
package com.telnera.ui.video.activity

class SearchLocalInterfaceTypeLayout(private val layout: Int) : (Any, Int) -> Int  {
    override fun invoke(p1: Any, p2: Int): Int {
        return layout
    }
}
