/*
 * Setup of the nested child-skill list inside one right-hand row of SelectServiceActivity. It
 * holds that row's parent skill and hands it to SetRvRightListSetup, which registers the child row
 * layout, its binder and the title click that picks a child skill.
 */
package com.telnera.ui.old.activity

import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import kotlin.jvm.internal.Ref

internal class ChildAdapterSetup(
    activity: SelectServiceActivity,
    item: Any
) : (BindingAdapter, RecyclerView) -> Unit by SetRvRightListSetup(
    activity,
    Ref.ObjectRef<Any>().apply { element = item }
)
