/*
 * Returns the constructor's layout id for every model and position; both arguments are ignored.
 */
package com.telnera.ui.old.activity

import kotlin.jvm.internal.Lambda

class SetRvRightListInterfaceType(private val layout: Int) :
    Lambda<Int>(2), Function2<Any, Int, Int> {
    override fun invoke(type: Any, position: Int): Int {
        return layout
    }

}
