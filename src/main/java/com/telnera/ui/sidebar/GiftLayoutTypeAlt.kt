/*
 * Function2 that maps every model and position to the one layout id it was built with.
 */
package com.telnera.ui.sidebar

class GiftLayoutTypeAlt(private val layout: Int) : Function2<Any, Int, Int> {
    public override fun invoke(p1: Any, p2: Int): Int {
        return layout
    }
}
