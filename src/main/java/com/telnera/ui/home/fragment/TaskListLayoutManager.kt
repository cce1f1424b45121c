/*
 * A single-column GridLayoutManager that always reports vertical scrolling as allowed, so the task
 * list scrolls like a plain vertical list.
 */
package com.telnera.ui.home.fragment

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager

class TaskListLayoutManager(appCompatActivity: FragmentActivity) : GridLayoutManager(appCompatActivity, 1) {
    override fun canScrollVertically(): Boolean {
        return true
    }
}
