/*
 * Vertical linear layout for the scope dialog list that always refuses vertical scrolling.
 */
package com.telnera.ui.video.activity

import androidx.recyclerview.widget.LinearLayoutManager

public class ScopeLayoutManager(activity: SendVideoActivity) : LinearLayoutManager(activity){

    override fun canScrollVertically(): Boolean {
        return false
    }
}
