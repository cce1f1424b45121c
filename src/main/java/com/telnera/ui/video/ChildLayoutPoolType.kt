/*
 * Type-pool layout selector that returns the given layout whatever the model or position.
 */
package com.telnera.ui.video

class ChildLayoutPoolType(
    private val layout: Int
) : Function2<Any, Int, Int> {
    override fun invoke(p0: Any, p1: Int): Int {
        return layout
    }
}
