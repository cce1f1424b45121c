/*
 * Layout selector that returns the same layout for every model and position.
 */
package com.telnera.ui.video

class ChildLayoutInterfaceType(
    private val layout: Int
) : Function2<Any, Int, Int> {
    override fun invoke(p0: Any, p1: Int): Int {
        return layout
    }
}
