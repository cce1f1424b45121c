/*
 * Type-pool entry that maps any model and position to one fixed layout id.
 */
package com.telnera.ui.video.activity

class SelectTagPoolLayout(private val layout: Int) : (Any, Int) -> Int {
   override fun invoke(receiver: Any, position: Int): Int {
      return this.layout
   }
}
