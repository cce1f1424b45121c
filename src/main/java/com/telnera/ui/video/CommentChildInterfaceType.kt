/*
 * Maps every model and position to the single layout it holds.
 */
package com.telnera.ui.video

class CommentChildInterfaceType(private val layout: Int) : Function2<Any, Int, Int> {
    override fun invoke(obj: Any, position: Int): Int {
        return layout
    }
}
