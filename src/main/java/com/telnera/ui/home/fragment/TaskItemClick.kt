/*
 * On a row click it stores the tapped record from mTaskList as taskHallData, which the later
 * payment and accept steps read. It then asks the server through haveSkill.
 */
package com.telnera.ui.home.fragment

import com.drake.brv.BindingAdapter

class TaskItemClick(private val owner: TaskListFragment):(BindingAdapter.BindingViewHolder, Int) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, p2: Int) {
        owner.taskHallData = owner.mTaskList[holder.modelPosition]
        owner.haveSkill()
    }
}
