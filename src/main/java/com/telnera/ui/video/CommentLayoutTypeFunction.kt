/*
 * Returns the same layout id for every item and position, which gives the adapter a single row
 * type.
 */
package com.telnera.ui.video


/**
 * 定义适配器类型
 */
class CommentLayoutTypeFunction(
    private val layout: Int
) : Function2<Any, Int, Int> {
    override fun invoke(p1: Any, p2: Int): Int {
        return layout
    }
}
