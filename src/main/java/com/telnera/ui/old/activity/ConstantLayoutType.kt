/*
 * Wraps one fixed layout id as a layout-type callback.
 */
package com.telnera.ui.old.activity

// Maps every model to the same item layout
class ConstantLayoutType(private val layout: Int):(Any, Int) -> Int{
    override fun invoke(p1: Any, p2: Int) = layout
}
