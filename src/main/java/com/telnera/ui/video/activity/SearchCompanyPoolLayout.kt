/*
 * Returns its fixed layout no matter which model or position is asked about.
 */
package com.telnera.ui.video.activity

class SearchCompanyPoolLayout(private val layout: Int) : (Any, Int) -> Int {
    override fun invoke(model: Any, position: Int): Int {
        return layout
    }
}
