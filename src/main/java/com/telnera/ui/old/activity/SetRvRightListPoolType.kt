/*
 * Like SetRvRightListInterfaceType, a callback that yields its stored layout id regardless of its
 * arguments.
 */
package com.telnera.ui.old.activity

import kotlin.jvm.internal.Lambda

class SetRvRightListPoolType(private val layout: Int) :
    Lambda<Int>(2), Function2<Any, Int, Int> {
    override fun invoke(p1: Any, p2: Int): Int {
        return layout
    }
}
