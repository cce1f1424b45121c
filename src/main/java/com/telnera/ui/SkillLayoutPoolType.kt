/*
 * Type-pool selector that ignores model and position and always returns its constructor layout.
 */
package com.telnera.ui

internal class SkillLayoutPoolType(private val layout: Int) : (Any, Int) -> Int {
    override fun invoke(model: Any, position: Int): Int = layout
}
