/*
 * Returns the same layout id for every item and position, giving a single row type.
 */
package com.telnera.ui.video

class LayoutTypeProvider(private val layout: Int) : (Any, Int) -> Int? {
    override fun invoke(item: Any, position: Int): Int {
        return layout
    }
}
