/*
 * Always returns its constructor's layout id, whatever model or position is passed.
 */
package com.telnera.ui.mine.activity


class AddTypeLayoutLambda2 constructor(private val layout: Int) :
    Function2<Any, Int, Int> {
    override fun invoke(model: Any, position: Int): Int {
        return layout
    }
}
