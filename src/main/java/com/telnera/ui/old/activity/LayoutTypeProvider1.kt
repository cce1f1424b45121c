/*
 * Returns the same fixed layout id for every item and position.
 */
package com.telnera.ui.old.activity

internal class LayoutTypeProvider1(private val layout: Int) : Function2<Any, Int, Int> {
    override fun invoke(item: Any, position: Int): Int {
        return layout
    }
}
