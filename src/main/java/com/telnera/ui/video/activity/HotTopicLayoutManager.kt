/*
 * Lays hot topics out in one horizontal row, in normal, non-reversed order.
 */
package com.telnera.ui.video.activity

import androidx.recyclerview.widget.LinearLayoutManager

class HotTopicLayoutManager(private val activity: SendVideoActivity) :
    LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
