/*
 * Always answers with the one layout it holds.
 */
package com.telnera.ui.video.activity

public class ScopeTypeFactory(private val layout: Int) : (Any, Int) -> Int {
    override fun invoke(model: Any, position: Int): Int {
        return layout
    }
}
