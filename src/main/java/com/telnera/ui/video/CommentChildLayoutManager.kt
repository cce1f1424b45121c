/*
 * Vertical linear layout that refuses vertical scrolling, so the nested reply list never scrolls
 * on its own.
 */
package com.telnera.ui.video

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class CommentChildLayoutManager(context: Context) : LinearLayoutManager(context) {

    override fun canScrollVertically(): Boolean {
        return false
    }

}
