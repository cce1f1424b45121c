/*
 * Returns one fixed item layout for every model and index.
 */
package com.telnera.ui

class InterfaceTypeLayout(private val layout: Int) : (Any, Int) -> Int {
    override fun invoke(model: Any, index: Int): Int {
        return layout
    }
}
