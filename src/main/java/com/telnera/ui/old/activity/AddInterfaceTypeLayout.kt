/*
 * Type-to-layout function that always returns the fixed layout, ignoring its arguments.
 */
package com.telnera.ui.old.activity

class AddInterfaceTypeLayout(private val layout: Int) : Function2<Any, Int, Int> {

    override fun invoke(p1: Any, p2: Int): Int {
        return layout
    }
}
