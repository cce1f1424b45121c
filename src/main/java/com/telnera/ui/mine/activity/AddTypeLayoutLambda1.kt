/*
 * Returns the layout id fixed at construction for every model and position.
 */
package com.telnera.ui.mine.activity


class AddTypeLayoutLambda1 constructor(private val layout: Int) :
    Function2<Any, Int, Int> {
    override fun invoke(model: Any, position: Int): Int {
        return layout
    }
}
