/*
 * Layout lookup that returns the same layout id for every model and position.
 */
package com.telnera.ui.video.activity

class SelectTagInterfaceLayout(private val layout: Int) : (Any, Int) -> Int {
   override fun invoke(receiver: Any, position: Int): Int {
      return this.layout
   }
}
