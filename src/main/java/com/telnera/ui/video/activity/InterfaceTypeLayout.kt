/*
 * Returns the same fixed layout id for every model and position.
 */
package com.telnera.ui.video.activity

class InterfaceTypeLayout(private val layout: Int) :
    (Any, Int) -> Int {

    override fun invoke(model: Any, position: Int): Int = layout
}
