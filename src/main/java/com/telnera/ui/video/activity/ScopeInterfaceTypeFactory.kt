/*
 * Gives every model the single layout supplied at construction.
 */
package com.telnera.ui.video.activity

public class ScopeInterfaceTypeFactory(private val layout: Int) : (Any, Int) -> Int {
    override fun invoke(model: Any, position: Int): Int {
        return layout
    }
}
