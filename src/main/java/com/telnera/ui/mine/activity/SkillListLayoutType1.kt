/*
 * Picks the row layout by returning the same layout id for every model and position.
 */
package com.telnera.ui.mine.activity

class SkillListLayoutType1(private val layout: Int) : Function2<Any, Int, Int> {
    override fun invoke(p1: Any, p2: Int): Int = layout
}
