/*
 * Returns one fixed layout for every item and position.
 */
package com.telnera.ui.video

class CommentItemTypeLambda1(private val layout: Int) : (Any, Int) -> Int {
	override fun invoke(item: Any, position: Int): Int {
		return layout
	}
}
