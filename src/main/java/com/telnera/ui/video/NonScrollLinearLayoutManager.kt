/*
 * LinearLayoutManager that reports it cannot scroll vertically, so a nested list using it never
 * scrolls vertically by itself.
 */
package com.telnera.ui.video

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager

class NonScrollLinearLayoutManager(context: Context?) : LinearLayoutManager(context) {
    override fun canScrollVertically(): Boolean {
        return false
    }
}
