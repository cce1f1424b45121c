package com.telnera.ui

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager

/**
 *    desc   : 切换账号布局
 */
class CutAccountLayoutManager(activity: FragmentActivity) : LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
