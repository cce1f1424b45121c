/*
 * Returns one fixed layout id whatever the model or position.
 */
package com.telnera.ui.video.activity

class HotTopicInterfaceLayout(private val layout: Int) : (Any, Int) -> Int {
   override fun invoke(receiver: Any, position: Int): Int {
      return this.layout
   }
}
