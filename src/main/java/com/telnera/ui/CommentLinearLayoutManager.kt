/*
 * A LinearLayoutManager that reports it cannot scroll vertically, so the list never scrolls on its
 * own.
 */
package com.telnera.ui

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager

class CommentLinearLayoutManager(
    context: Context?
) : LinearLayoutManager(context) {
    override fun canScrollVertically(): Boolean {
        return false
    }
}
