/*
 * Returns the same fixed layout id for any item and position.
 */
package com.telnera.ui


class ClassTypeLayout(private val layout: Int):Function2<Any, Int, Int> {
    override fun invoke(item: Any, position: Int): Int {
        return layout
    }
}
