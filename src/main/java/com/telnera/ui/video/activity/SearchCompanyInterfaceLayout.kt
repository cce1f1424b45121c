/*
 * Layout selector that returns the same layout for every model and position.
 */
package com.telnera.ui.video.activity

class SearchCompanyInterfaceLayout(private val layout: Int) : (Any, Int) -> Int {
    override fun invoke(model: Any, position: Int): Int {
        return layout
    }
}
