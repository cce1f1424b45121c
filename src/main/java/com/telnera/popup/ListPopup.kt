/*
 * Popup window that shows a list of items on an arrow-shaped background. The Builder builds a
 * RecyclerView as its content, attaches a MenuAdapter, and registers itself as the click handler.
 * Data enters through the setList overloads, which all end in adapter.setData. A click optionally
 * dismisses the window and then reports the position and item to the OnListener. Each row is a
 * bare TextView whose padding depends on its position.
 */
package com.telnera.popup

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.telnera.R
import com.telnera.app.AppAdapter
import com.telnera.other.ArrowDrawable
import com.lib.base.BaseAdapter
import com.lib.base.BasePopupWindow
import com.lib.base.action.AnimAction

/**
 * desc:自定义列表弹窗
 */
class ListPopup {

    /** Builder 类  */
    class Builder(context: Context) : BasePopupWindow.Builder<Builder>(context),
        BaseAdapter.OnItemClickListener {

        /**
         * Holds items of any type, and each row shows its item's toString.
         */
        private val adapter: MenuAdapter

        /**
         * Defaults to true, in which case a click closes the window before the listener runs.
         */
        private var autoDismiss: Boolean = true

        /**
         * Kept with its type argument widened to Any, and it receives whatever the adapter holds
         * at the clicked position.
         */
        private var listener: OnListener<Any>? = null

        init {
            val recyclerView = RecyclerView(context)
            recyclerView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setContentView(recyclerView)

            adapter = MenuAdapter(getContext())
            // Item clicks go back to this Builder's onItemClick, which connects the list to
            // dismissal and the listener.
            adapter.setOnItemClickListener(this)
            recyclerView.adapter = adapter

            // 添加箭头效果
            ArrowDrawable.Builder(context)
                .setArrowOrientation(Gravity.BOTTOM)
                .setArrowGravity(Gravity.CENTER)
                .setShadowSize(context.resources.getDimension(com.chad.library.R.dimen.dp_10).toInt())
                .setBackgroundColor(getColor(R.color.white))
                .apply(recyclerView)
        }

        /**
         * Only CENTER and CENTER_VERTICAL switch the animation to scale; other gravities keep the
         * animation style already set.
         */
        override fun setGravity(gravity: Int): Builder {
            if (gravity == Gravity.CENTER || gravity == Gravity.CENTER_VERTICAL) {
                setAnimStyle(AnimAction.ANIM_SCALE)
            }
            return super.setGravity(gravity)
        }

        /**
         * Resolves every resource to text right away, and an empty call produces an empty list.
         */
        fun setList(@StringRes vararg ids: Int): Builder {
            val data: MutableList<Any> = ArrayList(ids.size)
            for (id in ids) {
                data.add(getString(id)!!)
            }
            return this.setList(data)
        }
        /**
         * The spread copies the varargs into a new mutable list before it reaches the adapter.
         */
        fun setList(vararg data: String): Builder {
            return this.setList(mutableListOf(*data))
        }

        fun setList(data: List<Any>): Builder {
            adapter.setData(data)
            return this
        }

        fun setAutoDismiss(dismiss: Boolean): Builder {
            autoDismiss = dismiss
            return this
        }

        fun setListener(listener: OnListener<*>?): Builder {
            this.listener = listener as OnListener<Any>?
            return this
        }

        /**
         * With autoDismiss on, onSelected receives a window that is already dismissed; with no
         * listener, a click only dismisses.
         */
        override fun onItemClick(recyclerView: RecyclerView, itemView: View, position: Int) {
            if (autoDismiss) {
                dismiss()
            }

            if (listener != null) {
                listener!!.onSelected(getPopupWindow(), position, adapter.getItem(position)!!)
            }
        }
    }

    /**
     * 菜单列表适配器
     */
    private class MenuAdapter(context: Context) : AppAdapter<Any>(context) {
        /**
         * 重写此方法创建ViewHolder
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder()
        }

        inner class ViewHolder : AppAdapter<Any>.AppViewHolder(TextView(context)) {
            /**
             * The item view is the TextView created in the constructor above, so the cast holds.
             */
            private val textView: TextView by lazy { getItemView() as TextView }

            init {
                textView.setTextColor(getColor(R.color.black))
                textView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX, context.resources
                        .getDimension(com.chad.library.R.dimen.sp_14)
                )
            }

            /**
             * 绑定ViewHolder
             */
            override fun onBindView(position: Int) {
                textView.text = getItem(position).toString()
                // Start and end padding are dp_18 and bottom padding is dp_20 on every row. Only
                // position 0 gets a nonzero top inset, so space appears above the first item only,
                // since each row already ends with bottom padding.
                textView.setPaddingRelative(
                    context.resources
                        .getDimension(com.lib.base.R.dimen.dp_18)
                        .toInt(),
                    if (position == 0)
                        context.resources
                            .getDimension(R.dimen.list_popup_first_top)
                            .toInt()
                    else
                        0,
                    context.resources
                        .getDimension(  com.lib.base.R.dimen.dp_18)
                        .toInt(),
                    context.resources
                        .getDimension(  com.lib.base.R.dimen.dp_20)
                        .toInt()
                )
            }
        }
    }

    /** 选择监听器  */
    interface OnListener<T> {
        /**
         * data is the adapter item at position, and popupWindow is the builder's window.
         */
        fun onSelected(popupWindow: BasePopupWindow, position: Int, data: T)
    }
}
