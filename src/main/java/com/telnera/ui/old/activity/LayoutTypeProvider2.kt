/*
 * Returns one fixed layout id whatever the item or position.
 */
package com.telnera.ui.old.activity

internal class LayoutTypeProvider2(private val layout: Int) : Function2<Any, Int, Int> {
    override fun invoke(item: Any, position: Int): Int {
        return layout
    }
}
