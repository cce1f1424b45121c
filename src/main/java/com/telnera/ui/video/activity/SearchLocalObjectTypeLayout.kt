/*
 * Returns the constructor's layout id, regardless of the item or its position.
 */
package com.telnera.ui.video.activity


class SearchLocalObjectTypeLayout(private val layout: Int) : Function2<Any, Int, Int> {
    override fun invoke(data: Any, position: Int): Int {
        return layout
    }

}
