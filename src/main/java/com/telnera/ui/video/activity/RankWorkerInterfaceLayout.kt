/*
 * Supplies the same layout resource whatever the item or position.
 */
package com.telnera.ui.video.activity

// 为接口类型返回固定的条目布局
class RankWorkerInterfaceLayout(private val layout: Int) : Function2<Any, Int, Int> {
    override fun invoke(receiver: Any, position: Int): Int = layout
}
