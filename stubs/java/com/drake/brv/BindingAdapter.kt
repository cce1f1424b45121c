// Stand-in for BRV (com.drake.brv), which no registry serves: a RecyclerView adapter whose item
// layouts are chosen per model class, with bind and click blocks, written from the app's callers.
package com.drake.brv

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

open class BindingAdapter : RecyclerView.Adapter<BindingAdapter.BindingViewHolder>() {

    /** Layout selectors keyed by the exact class of the model. */
    val typePool: MutableMap<Class<*>, Any.(Int) -> Int> = HashMap()

    @PublishedApi
    internal val interfacePool: MutableMap<Class<*>, Any.(Int) -> Int> = LinkedHashMap()

    private var onBind: (BindingViewHolder.() -> Unit)? = null
    private val clickListeners = LinkedHashMap<Int, BindingViewHolder.(Int) -> Unit>()
    private val longClickListeners = LinkedHashMap<Int, BindingViewHolder.(Int) -> Unit>()

    /** The rows. The list is kept as given, so later changes to it show after a notify call. */
    var models: List<Any?>? = null
        @JvmName("assignModels")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    fun setModels(models: List<Any?>?) {
        this.models = models
    }

    inline fun <reified M> addType(@LayoutRes layout: Int) {
        register(M::class.java) { layout }
    }

    inline fun <reified M> addType(noinline block: Any.(Int) -> Int) {
        register(M::class.java, block)
    }

    @PublishedApi
    internal fun register(clazz: Class<*>, block: Any.(Int) -> Int) {
        if (clazz.isInterface) interfacePool[clazz] = block else typePool[clazz] = block
    }

    fun addInterfaceType(clazz: Class<*>, block: Any.(Int) -> Int) {
        interfacePool[clazz] = block
    }

    @JvmName("addInterfaceTypeOf")
    fun Class<*>.addInterfaceType(block: Any.(Int) -> Int) {
        interfacePool[this] = block
    }

    fun onBind(block: BindingViewHolder.() -> Unit) {
        onBind = block
    }

    fun onClick(@IdRes id: Int, block: BindingViewHolder.(viewId: Int) -> Unit) {
        clickListeners[id] = block
    }

    fun onClick(@IdRes vararg id: Int, block: BindingViewHolder.(viewId: Int) -> Unit) {
        for (i in id) clickListeners[i] = block
    }

    @JvmName("onClickIds")
    fun onClick(id: IntArray, block: BindingViewHolder.(viewId: Int) -> Unit) {
        for (i in id) clickListeners[i] = block
    }

    @JvmName("onClickOf")
    fun Int.onClick(block: BindingViewHolder.(viewId: Int) -> Unit) {
        clickListeners[this] = block
    }

    fun onLongClick(@IdRes id: Int, block: BindingViewHolder.(viewId: Int) -> Unit) {
        longClickListeners[id] = block
    }

    fun onLongClick(@IdRes vararg id: Int, block: BindingViewHolder.(viewId: Int) -> Unit) {
        for (i in id) longClickListeners[i] = block
    }

    @JvmName("onLongClickIds")
    fun onLongClick(id: IntArray, block: BindingViewHolder.(viewId: Int) -> Unit) {
        for (i in id) longClickListeners[i] = block
    }

    override fun getItemCount(): Int = models?.size ?: 0

    /** The view type is the layout id that the model's selector answers. */
    override fun getItemViewType(position: Int): Int {
        val model = models!![position]
            ?: throw IllegalStateException("Model at $position is null, no layout can be chosen")
        val block = typePool[model.javaClass]
            ?: interfacePool.entries.firstOrNull { it.key.isInstance(model) }?.value
            ?: throw IllegalStateException("No layout registered for ${model.javaClass.name}")
        return model.block(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        return BindingViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))
    }

    /** Wires the click blocks first, so listeners the onBind block sets on the same views win. */
    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        holder._data = models!![position]
        val view = holder.itemView
        for ((id, block) in clickListeners) {
            val target = (if (view.id == id) view else view.findViewById<View>(id)) ?: continue
            target.setOnClickListener {
                if (holder.layoutPosition != RecyclerView.NO_POSITION) holder.block(id)
            }
        }
        for ((id, block) in longClickListeners) {
            val target = (if (view.id == id) view else view.findViewById<View>(id)) ?: continue
            target.setOnLongClickListener {
                if (holder.layoutPosition != RecyclerView.NO_POSITION) holder.block(id)
                true
            }
        }
        onBind?.invoke(holder)
    }

    inner class BindingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @PublishedApi
        internal var _data: Any? = null

        val context: Context = itemView.context

        val adapter: BindingAdapter get() = this@BindingAdapter

        /** The bound model, for callers that read it as a property. */
        @get:JvmName("getModelValue")
        val model: Any? get() = _data

        /** Index of the bound model in [models]. */
        val modelPosition: Int get() = layoutPosition

        @Suppress("UNCHECKED_CAST")
        fun <M> getModel(): M = _data as M

        inline fun <reified M> getModelOrNull(): M? = _data as? M

        @Suppress("UNCHECKED_CAST")
        fun <V : View?> findView(@IdRes id: Int): V = itemView.findViewById<View>(id) as V
    }
}
