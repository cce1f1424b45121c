/*
 * Function2 that maps any model at any position to the single layout id given at construction.
 */
package com.telnera.ui.sidebar

class GiftLayoutType(private val layout: Int) : Function2<Any, Int, Int> {
    public override fun invoke(p1: Any, p2: Int): Int {
        return layout
    }
}
