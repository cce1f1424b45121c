/*
 * Layout selector that returns its one fixed layout for every model and position.
 */
package com.telnera.ui

internal class SkillLayoutInterfaceType(private val layout: Int) : (Any, Int) -> Int {
    override fun invoke(model: Any, position: Int): Int = layout
}
