/*
 * A vertical, non-reversed LinearLayoutManager built from an activity, with nothing added.
 */
package com.telnera.ui

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager

class RankLinearLayoutManager(
    activity: FragmentActivity
) :
    LinearLayoutManager(activity, VERTICAL, false) {

}
