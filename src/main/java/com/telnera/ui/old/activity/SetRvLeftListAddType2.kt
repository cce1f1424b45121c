/*
 * Two-argument callback that returns the constructor's layout id for any arguments.
 */
package com.telnera.ui.old.activity

import kotlin.jvm.internal.Lambda

class SetRvLeftListAddType2(private val layout: Int) :
    Lambda<Int>(2), Function2<Any, Int, Int> {
    override fun invoke(p1: Any, p2: Int): Int {
        return layout
    }
}
