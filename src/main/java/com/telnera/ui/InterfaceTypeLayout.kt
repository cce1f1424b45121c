/*
 * Returns the one layout id it was given for every item.
 */
package com.telnera.ui

import kotlin.jvm.functions.Function2

class InterfaceTypeLayout(private val layout: Int):Function2<Any, Int, Int> {
    override fun invoke(item: Any, position: Int): Int {
        return layout
    }
}
