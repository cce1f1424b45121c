package com.telnera.ui

/**
 * Returns one fixed item layout for every model and position.
 */
class NullTypeLayout(private val layout: Int) : (Any, Int) -> Int {
    override fun invoke(model: Any, position: Int): Int {
        //用于返回Item布局
        return layout
    }
}
