/*
 * Always returns its stored layout id, whatever the item or position.
 */
package com.telnera.ui.video.activity


class TagDialogObjectTypeLayout(private val layout: Int) : Function2<Any, Int, Int> {
    override fun invoke(data: Any, position: Int): Int {
        return layout
    }

}
