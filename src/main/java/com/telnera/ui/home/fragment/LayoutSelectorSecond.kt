/*
 * Returns the fixed layout id given at construction for every model and position it is asked
 * about.
 */
package com.telnera.ui.home.fragment

class LayoutSelectorSecond(private val layout:Int): (Any, Int) -> Int{
    override fun invoke(p1: Any, p2: Int) = layout
}
