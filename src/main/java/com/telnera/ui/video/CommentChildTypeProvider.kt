/*
 * Type provider that always answers the layout given at construction.
 */
package com.telnera.ui.video

class CommentChildTypeProvider(private val layout: Int) : Function2<Any, Int, Int> {
    override fun invoke(obj: Any, position: Int): Int {

        return layout
    }
}
