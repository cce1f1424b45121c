/*
 * Returns the same layout id for every item, ignoring data and position.
 */
package com.telnera.ui.video.activity


class TagDialogInterfaceTypeLayout(private val layout: Int) : Function2<Any, Int, Int> {
    override fun invoke(data: Any, position: Int): Int {
        return layout
    }

}
