/*
 * Returns the same fixed layout id for every item and position.
 */
package com.telnera.ui.old.activity

internal class LeftSkillLayoutType(private val layout: Int) : Function2<Any, Int, Int>{
    override fun invoke(p1: Any, p2: Int): Int {
        return layout
    }

}
