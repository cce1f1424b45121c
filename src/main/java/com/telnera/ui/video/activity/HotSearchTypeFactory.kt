/*
 * Returns the same layout for any model and position.
 */
package com.telnera.ui.video.activity

public class HotSearchTypeFactory(private val layout: Int) : (Any, Int) -> Int {
    override fun invoke(model: Any, position: Int): Int {
        return layout
    }
}
