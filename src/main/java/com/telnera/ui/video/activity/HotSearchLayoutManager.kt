/*
 * Vertical, non-reversed linear layout for the hot-search list, built on the activity.
 */
package com.telnera.ui.video.activity

import androidx.recyclerview.widget.LinearLayoutManager

public class HotSearchLayoutManager(activity: SendVideoActivity) :
    LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
