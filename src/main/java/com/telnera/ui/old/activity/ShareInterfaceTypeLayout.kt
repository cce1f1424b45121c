/*
 * Always returns the layout passed in, regardless of model or position.
 */
package com.telnera.ui.old.activity

class ShareInterfaceTypeLayout(private val layout: Int) : (Any, Int) -> Int {
    override fun invoke(p1: Any, p2: Int): Int {
        return layout
    }
}
