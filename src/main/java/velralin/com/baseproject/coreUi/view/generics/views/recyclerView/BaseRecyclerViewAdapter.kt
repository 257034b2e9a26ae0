/*
 * Base RecyclerView adapter that owns a mutable item list and sends the matching notify call after
 * each change to it. Subclasses supply onCreateViewHolder, and binding forwards each item and its
 * position to the holder's preOnBind. The RecyclerView constructor or one of the defaultConfig
 * helpers attaches the adapter to a RecyclerView with a linear or grid layout. The scroll helpers
 * use the view that only defaultConfigRecyclerView stores.
 */
package velralin.com.baseproject.coreUi.view.generics.views.recyclerView

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import velralin.com.baseproject.toolbox.extentions.view.setGridLayout
import velralin.com.baseproject.toolbox.extentions.view.setHorizontalLayout
import velralin.com.baseproject.toolbox.extentions.view.setVerticalLayout

abstract class BaseRecyclerViewAdapter<T, VH : BaseViewHolder<T>>() :
    RecyclerView.Adapter<VH>() {

    private var recyclerView: RecyclerView? = null
    /**
     * Only the Context and RecyclerView constructors set this. A subclass built through the
     * no-argument constructor must not call inflate, because this property would still be
     * uninitialized and the call would throw.
     */
    private lateinit var layoutInflater: LayoutInflater

    protected val items: MutableList<T> = mutableListOf()

    private var listener: RecyclerViewClickListener<T>? = null

    fun setOnClickListener(listener: RecyclerViewClickListener<T>?) {
        this.listener = listener
    }

    constructor(context: Context) : this() {
        this.layoutInflater = LayoutInflater.from(context)
    }

    constructor(recyclerView: RecyclerView) : this() {
        this.layoutInflater = LayoutInflater.from(recyclerView.context)
        recyclerView.setVerticalLayout()
        recyclerView.adapter = this
    }

    /**
     * Unlike defaultConfigRecyclerView, this does not store the view, so the scroll helpers find
     * no RecyclerView afterwards.
     */
    protected fun defaultConfigGridRecyclerView(view: RecyclerView?, spamCount: Int = 2) {
        if (view != null) {
            view.adapter = this
            view.setGridLayout(spamCount)
        }
    }

    protected fun defaultConfigRecyclerView(recyclerView: RecyclerView?, horizontal: Boolean) {
        if (recyclerView != null) {
            this.recyclerView = recyclerView
            if (horizontal) {
                recyclerView.setHorizontalLayout()
            } else {
                recyclerView.setVerticalLayout()
            }
            recyclerView.adapter = this
        }
    }

    protected fun inflate(
        @LayoutRes layoutRes: Int,
        group: ViewGroup?,
        attachToRoot: Boolean = false
    ): View {
        return layoutInflater.inflate(layoutRes, group, attachToRoot)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // Positions past the end of items are skipped instead of throwing.
        items.getOrNull(position)?.let {
            holder?.preOnBind(it, position)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setItems(list: List<T>?) {
        if (list == null) {
            throw IllegalArgumentException("Cannot set `null` item to the Recycler adapter")
        }

        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun add(item: T?) {
        if (item == null) {
            throw IllegalArgumentException("Cannot add null item to the Recycler adapter")
        }

        items.add(item)
        notifyItemInserted(items.size - 1)
    }

    fun addAll(list: List<T>?) {
        if (list == null) {
            throw IllegalArgumentException("Cannot add `null` items to the Recycler adapter")
        }

        items.addAll(list)
        // The start is computed after the append. With 3 existing items and 2 new ones the size is
        // 5, so the range starts at 3 with length 2.
        val startInsertPosition = items.size - list.size
        notifyItemRangeInserted(startInsertPosition, list.size)
    }

    fun addAllWithClear(list: List<T>?) {
        // A null list is ignored here, whereas setItems and addAll throw.
        list?.let {
            clear()
            items.addAll(it)
            notifyDataSetChanged()
        }
    }

    fun remove(item: T) {
        // Only the first equal element is removed; an absent item leaves both the list and the
        // view unchanged.
        val indexOfItem = items.indexOf(item)
        if (indexOfItem > -1) {
            items.removeAt(indexOfItem)
            notifyItemRemoved(indexOfItem)
        }
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    fun getItem(position: Int): T {
        return items[position]
    }

    fun isEmpty(): Boolean {
        return itemCount == 0
    }

    /**
     * The offset of 10 is in pixels from the top. Nothing happens when no view or layout manager
     * is stored.
     */
    protected fun scrollToPosition(position: Int) {
        (recyclerView?.layoutManager as LinearLayoutManager?)?.scrollToPositionWithOffset(
            position,
            10
        )
    }

    protected fun getScrollToPosition(position: Int): Float {
        // position indexes the currently attached child views, not adapter items; a missing view
        // or child contributes 0.
        return (recyclerView?.y ?: 0f) + (recyclerView?.getChildAt(position)?.y ?: 0f)
    }

    abstract override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH
}
