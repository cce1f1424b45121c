/*
 * A vertical, non-reversed LinearLayoutManager built on the account-switching activity as its
 * context.
 */
package com.telnera.ui.sidebar

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class AccountLinearLayoutManager(private val activity: CutAccountActivity) :
    LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
