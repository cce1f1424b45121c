/*
 * Returns the one layout id it was given for every item.
 */
package com.telnera.ui


class InterfaceTypeLayout(private val layout: Int):Function2<Any, Int, Int> {
    override fun invoke(item: Any, position: Int): Int {
        return layout
    }
}
