/*
 * Keeps a list of items for a list adapter built on BaseAdapter and tells the view after every
 * change which rows changed. Changes to the whole list trigger a full refresh, while single edits
 * and appends notify only the rows they touch. The item count always comes from getCount, so a
 * subclass that overrides it changes what the view shows. The page number, the last-page flag and
 * a loose tag object are stored beside the data, but the adapter never reads them itself; callers
 * set and read them between page loads.
 */
package com.telnera.app

import android.content.Context
import android.view.View
import com.lib.base.BaseAdapter

abstract class AppAdapter<T>(context: Context) : BaseAdapter<AppAdapter<T>.AppViewHolder?>(context) {

    /**
     * Starts empty. setData may swap in the caller's own list object, and later edits made through
     * this adapter then change that same list.
     */
    private var dataSet: MutableList<T?> = ArrayList()

    /** 是否是最后一页  */
    private var lastPage = false

    /** 当前页码  */
    private var pageNumber = 1

    /** 临时标记  */
    private var tag: Any? = null

    override fun getItemCount(): Int {
        return getCount()
    }

    open fun getCount(): Int {
        return dataSet.size
    }

    open fun setData(data: List<T?>?) {
        // Null empties the current list in place instead of replacing it, and the full refresh
        // below still runs.
        if (data == null) {
            dataSet.clear()
        } else {
            dataSet = data.toMutableList()
        }

        notifyDataSetChanged()
    }

    open fun getData(): List<T?> {
        return dataSet
    }

    open fun addData(data: List<T?>?) {
        if (data == null || data.isEmpty()) {
            return
        }
        dataSet.addAll(data)
        // The inserted range starts at the old size. With 10 items and 5 added, the size becomes
        // 15 and positions 10 to 14 are notified.
        notifyItemRangeInserted(dataSet.size - data.size, data.size)
    }

    open fun clearData() {
        dataSet.clear()
        notifyDataSetChanged()
    }

    open fun containsItem(position: Int): Boolean {
        // getItem indexes the list directly, so a position outside the list throws instead of
        // returning false.
        return containsItem(getItem(position))
    }

    open fun containsItem(item: T?): Boolean {
        // A null item always counts as absent, even if the list holds a null.
        return item != null && dataSet.contains(item)
    }

    open fun getItem(position: Int): T? {
        return dataSet[position]
    }

    open fun setItem(position: Int, item: T?) {
        dataSet[position] = item
        notifyItemChanged(position)
    }

    open fun addItem(item: T?) {
        addItem(dataSet.size, item)
    }

    open fun addItem(position: Int, item: T?) {
        val index: Int
        // Any position at or past the end appends. With 3 items, position 7 inserts at index 3,
        // and index 3 is the one notified.
        if (position < dataSet.size) {
            dataSet.add(position, item)
            index = position
        } else {
            dataSet.add(item)
            index = dataSet.size - 1
        }
        notifyItemInserted(index)
    }

    open fun removeItem(item: T?) {
        // Only the first equal item is removed, and nothing happens when none matches.
        val index = dataSet.indexOf(item)
        if (index != -1) {
            removeItem(index)
        }
    }

    open fun removeItem(position: Int) {
        dataSet.removeAt(position)
        notifyItemRemoved(position)
    }

    /**
     * 获取页码
     */
    open fun getPageNumber(): Int {
        return pageNumber
    }

    /**
     * 设置页码
     */
    open fun setPageNumber(pageNumber: Int) {
        this.pageNumber = pageNumber
    }

    /**
     * 是否最后一页
     */
    open fun isLastPage(): Boolean {
        return lastPage
    }

    /**
     * 设置是否最后一页
     */
    open fun setLastPage(lastPage: Boolean) {
        this.lastPage = lastPage
    }

    /**
     * 获取 Adapter 临时缓存的标记对象
     */
    open fun getTag(): Any? {
        return tag
    }

    /**
     * 设置 Adapter 临时缓存标记对象
     */
    open fun setTag(tag: Any) {
        this.tag = tag
    }

    abstract inner class AppViewHolder : BaseViewHolder {
        constructor(itemView: View) : super(itemView)
        constructor(id: Int) : super(id)
    }

    inner class SimpleViewHolder : AppViewHolder {
        constructor(itemView: View) : super(itemView)
        constructor(id: Int) : super(id)

        /**
         * Binds nothing, for rows whose layout needs no data from their position.
         */
        override fun onBindView(position: Int) {}
    }

}
