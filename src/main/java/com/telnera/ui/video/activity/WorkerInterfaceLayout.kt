/*
 * Returns one fixed layout resource for every item, whatever the item or its position.
 */
package com.telnera.ui.video.activity

class WorkerInterfaceLayout(private val layout: Int) : Function2<Any, Int, Int> {
    override fun invoke(receiver: Any, position: Int): Int {
        return layout
    }
}
