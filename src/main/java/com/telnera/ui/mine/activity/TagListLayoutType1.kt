package com.telnera.ui.mine.activity

class TagListLayoutType1(private val layout: Int) : Function2<Any, Int, Int> {
    override fun invoke(p1: Any, p2: Int): Int = layout
}
