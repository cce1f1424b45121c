/*
 * Supplies a fixed RecyclerView item layout: any model at any position maps to the layout id given
 * at construction.
 */
package com.telnera.ui.sidebar


/**
 * RecyclerView多布局显示
 */
class LayoutTypeProviderOne(private val layout: Int) : Function2<Any, Int, Int> {
    override fun invoke(p1: Any, p2: Int): Int {
        return layout  //layout为显示布局id
    }
}
