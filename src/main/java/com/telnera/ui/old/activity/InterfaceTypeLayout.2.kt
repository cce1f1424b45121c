/*
 * Returns the same layout for every item, whatever the model or position.
 */
package com.telnera.ui.old.activity

class InterfaceTypeLayout(private val layout: Int) : (Any, Int) -> Int? {
    override fun invoke(receiver: Any, position: Int): Int {
        return layout
    }
}
