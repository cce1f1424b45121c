/*
 * Layout selector that ignores the model and the position and always returns the layout id it was
 * built with.
 */
package com.telnera.ui.home.fragment

class LayoutSelectorFirst(private val layout:Int): (Any, Int) -> Int{
    override fun invoke(p1: Any, p2: Int) = layout
}
