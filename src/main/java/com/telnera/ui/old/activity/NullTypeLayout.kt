/*
 * Returns its fixed layout for every model and position, whatever they are.
 */
package com.telnera.ui.old.activity

class NullTypeLayout(private val layout: Int) :
    Function2<Any, Int, Int> {
    override fun invoke(p1: Any, p2: Int): Int {
        return layout
    }
}
