/*
 * Maps every model and position to the single layout given at construction.
 */
package com.telnera.ui.old.activity

class ShareNullTypeLayout(private val layout: Int) : (Any, Int) -> Int {
    override fun invoke(p1: Any, p2: Int): Int {
        return layout
    }
}
