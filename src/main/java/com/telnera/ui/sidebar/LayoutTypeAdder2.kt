/*
 * Returns the same layout id for every model and position, ignoring both.
 */
package com.telnera.ui.sidebar

class LayoutTypeAdder2(private val layout: Int) : Function2<Any, Int, Int> {
    override fun invoke(model: Any, position: Int): Int = layout
}
