/*
 * Like LayoutTypeProviderOne, it returns its single layout id for any model and position.
 */
package com.telnera.ui.sidebar


class LayoutTypeProviderTwo(private val layout: Int) : Function2<Any, Int, Int> {
    override fun invoke(p1: Any, p2: Int): Int {
        return layout  //layout为显示布局id
    }
}
