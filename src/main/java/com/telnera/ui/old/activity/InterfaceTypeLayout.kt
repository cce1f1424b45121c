/*
 * Ignores model and position and always returns the layout it was built with.
 */
package com.telnera.ui.old.activity

class InterfaceTypeLayout(private val layout: Int) : (Any, Int) -> Int {
    override fun invoke(p1: Any, p2: Int): Int {
        return layout
    }
}
