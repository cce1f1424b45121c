/*
 * Maps every model and position to one fixed layout id.
 */
package com.telnera.ui.video.activity

class TypePoolLayout(private val layout: Int) :
    (Any, Int) -> Int {

    override fun invoke(model: Any, position: Int): Int = layout
}
