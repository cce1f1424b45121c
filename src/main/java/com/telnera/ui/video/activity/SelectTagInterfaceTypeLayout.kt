/*
 * Returns the one stored layout id whatever model or position is passed.
 */
package com.telnera.ui.video.activity

class SelectTagInterfaceTypeLayout(private val layout:Int): (Any, Int) -> Int  {
    override fun invoke(p1: Any, p2: Int): Int {
        return layout
    }
}
