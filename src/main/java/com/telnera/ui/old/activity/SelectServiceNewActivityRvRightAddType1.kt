/*
 * Type callback that returns its fixed layout id for any model and position.
 */
package com.telnera.ui.old.activity

import kotlin.jvm.internal.Lambda

class SelectServiceNewActivityRvRightAddType1(private val layout: Int) : Lambda<Int>(2),
    Function2<Any, Int, Int> {
    override fun invoke(model: Any, position: Int): Int = layout
}
