/*
 * Ignores item and position and always yields the given layout.
 */
package com.telnera.ui.video

class CommentItemTypeLambda2(private val layout: Int) : (Any, Int) -> Int {
	override fun invoke(item: Any, position: Int): Int {
		return layout
	}
}
