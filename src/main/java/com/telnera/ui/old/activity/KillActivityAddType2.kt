/*
 * Supplies a fixed item layout regardless of model or position.
 */
package com.telnera.ui.old.activity

/**
 * 返回该类型对应的条目布局
 */
class KillActivityAddType2(private val layout: Int) : (Any, Int) -> Int {
    override fun invoke(receiver: Any, position: Int): Int {
        return layout
    }
}
