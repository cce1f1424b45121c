// Stand-in for BRV (com.drake.brv), which no registry serves: the RecyclerView helpers
// (linear, setup, models) the app calls, written from its callers.
package com.drake.brv.utils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter

/** Gives the list a vertical LinearLayoutManager. */
fun RecyclerView.linear(): RecyclerView {
    layoutManager = LinearLayoutManager(context)
    return this
}

/** Makes a BindingAdapter, lets [block] configure it, and sets it on the list. */
fun RecyclerView.setup(block: BindingAdapter.(RecyclerView) -> Unit): BindingAdapter {
    val bindingAdapter = BindingAdapter()
    bindingAdapter.block(this)
    adapter = bindingAdapter
    return bindingAdapter
}

/** The rows of the list's BindingAdapter (set up with [setup] first). */
var RecyclerView.models: List<Any?>?
    get() = (adapter as BindingAdapter).models
    @JvmName("assignModels")
    set(value) {
        (adapter as BindingAdapter).models = value
    }

fun RecyclerView.setModels(models: List<Any?>?) {
    (adapter as BindingAdapter).models = models
}
