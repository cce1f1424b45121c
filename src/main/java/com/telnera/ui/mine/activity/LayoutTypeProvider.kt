/*
 * Returns the same layout for every model and position.
 */
package com.telnera.ui.mine.activity

class LayoutTypeProvider(private val layout: Int) :
    (Any?, Int) -> Int {
    override fun invoke(p1: Any?, p2: Int): Int {
        return  layout
    }
}
