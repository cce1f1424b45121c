/*
 * Type-pool lookup that gives the same layout id for every item.
 */
package com.telnera.ui.video.activity

class HotTopicPoolLayout(private val layout: Int) : (Any, Int) -> Int {
   override fun invoke(receiver: Any, position: Int): Int {
      return this.layout
   }
}
