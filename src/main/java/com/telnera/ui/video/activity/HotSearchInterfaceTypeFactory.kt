/*
 * Maps every model, at any position, to the one layout it was given.
 */
package com.telnera.ui.video.activity

public class HotSearchInterfaceTypeFactory(private val layout: Int) :
    (Any, Int) -> Int {
    override fun invoke(model: Any, position: Int): Int {
        return layout
    }
}
