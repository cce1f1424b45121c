/*
 * Picks a row layout by returning its fixed layout id for any item.
 */
package com.telnera.ui.video.activity

import kotlin.jvm.functions.Function2

class SearchLocalInterfaceTypeLayout(private val layout: Int) : Function2<Any, Int, Int> {
    override fun invoke(data: Any, position: Int): Int {
        return layout
    }

}
