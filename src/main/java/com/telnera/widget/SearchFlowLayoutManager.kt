/*
 * Places items left to right in rows, wrapping to a new row when the next item would pass the
 * parent width. Placement stops once the summed item widths exceed parent width times maxRowCount,
 * or when the budget left cannot hold the item that needs a new row. Each pass rebuilds every view
 * from position zero, using only local running totals.
 */
package com.telnera.widget

import android.util.Log
import androidx.recyclerview.widget.RecyclerView

class SearchFlowLayoutManager(private val maxRowCount: Int/*行数*/, private val hSpace/*水平间距*/: Int, private val vSpace/*垂直间距*/: Int) : RecyclerView.LayoutManager() {

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        //布局参数设置
        return RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT)

    }

    override fun isAutoMeasureEnabled(): Boolean = true

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        // Scrapping every attached view first lets each pass restart from position zero without
        // adding duplicate children.
        detachAndScrapAttachedViews(recycler)
        // 已使用总宽度，已完成的所有行的高度，当前行已使用宽度，当前行的高度
        var usedWidth = 0
        var rowTop = 0
        var rowUsedWidth = 0
        var currentRowHeight = 0

        val itemCount = itemCount

        loop@ for (i in 0 until itemCount) {
            val view = recycler.getViewForPosition(i)
            val params = view.layoutParams as RecyclerView.LayoutParams
            addView(view)
            measureChildWithMargins(view, 0, 0)

            // 本项Item占据的宽度和高度
            val width = getDecoratedMeasuredWidth(view) + hSpace
            // The footprint includes both gaps: hSpace ends up left of the item and vSpace below
            // it.
            val height = getDecoratedMeasuredHeight(view) + vSpace

            usedWidth += width
            rowUsedWidth += width

            Log.e("SearchFlowLayoutManager:$i", "${this.width * maxRowCount - usedWidth}--${width + params.leftMargin + params.rightMargin}")
            // 超过行数break循环
            if (usedWidth > this.width * maxRowCount){
                break@loop
            }

            // Example: with a 1000px parent and 320px footprints, three items use 960px, and a
            // fourth would reach 1280px, so it starts a new row.
            if (rowUsedWidth <= this.width){
                layoutDecorated(view,
                        rowUsedWidth - width + hSpace,
                        rowTop + params.topMargin,
                        rowUsedWidth - params.rightMargin,
                        rowTop + height - vSpace)

                currentRowHeight = Math.max(currentRowHeight, height)
            }else{
                // 超出当前行则换行
                if (this.width * maxRowCount - (usedWidth - width) > width + params.leftMargin + params.rightMargin){
                    // If the very first item overflows, no row height exists yet, so its own
                    // height is used to step down.
                    if (currentRowHeight == 0){
                        currentRowHeight = height
                    }
                    rowTop += currentRowHeight

                    layoutDecorated(view,
                            hSpace,
                            rowTop + params.topMargin,
                            width - params.rightMargin,
                            rowTop + height - vSpace)

                    rowUsedWidth = width
                    currentRowHeight = height
                }else{ // 剩余空间不足，停止布局
                    break@loop
                }
            }
        }
    }
}
