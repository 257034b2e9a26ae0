/*
 * Recycler adapter for a debug screen that turns each DebugItem into a row with a title and a
 * vertical list of clickable action labels, each followed by a one-dp divider. Creating the
 * adapter attaches it to the given recycler view. Each bind first removes the views the holder
 * added on its previous bind, so reused holders don't pile up rows.
 */
package app.debug

import android.graphics.Typeface
import android.view.ContextThemeWrapper
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.resources.ViewIds
import br.com.jalvonex.movida.R
import velralin.com.baseproject.coreUi.view.custom.recyclerView.VerticalRecyclerView
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseRecyclerViewAdapter
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseViewHolder
import velralin.com.baseproject.toolbox.extentions.vars.toDp
import android.view.View

data class DebugAdapter(
    private val recyclerView: VerticalRecyclerView
) : BaseRecyclerViewAdapter<DebugItem, DebugAdapter.DebugViewHolder>(recyclerView.context) {

    /**
     * Because the adapter attaches itself here, creating it is enough to show it, with no separate
     * adapter assignment.
     */
    init {
        recyclerView.adapter = this
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DebugViewHolder =
        DebugViewHolder(inflate(R.layout.item_debug, parent))

    inner class DebugViewHolder(private val v: View) : BaseViewHolder<DebugItem>(v) {
        // Records the labels and dividers this holder inserted, so a rebind removes only those and
        // leaves the views from the item_debug layout in place.
        private val addedViews = mutableListOf<View>()

        override fun onBind(item: DebugItem?) {
            v.findViewById<TextView>(ViewIds.itemTitle).text = item?.title
            val container = v.findViewById<LinearLayout>(ViewIds.itemContainer)
            addedViews.forEach { container.removeView(it) }
            addedViews.clear()
            // A null item or list adds nothing, so the container keeps only its layout views after
            // the earlier ones are cleared.
            item?.listItens?.forEach {
                val view =
                    TextView(ContextThemeWrapper(v.context, R.style.text_gray_14)).apply {
                        text = it.itemTitle
                        textSize = 12f
                        setTypeface(null, Typeface.BOLD)
                        layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        ).apply {
                            // Sets 16dp margins on the left, top and bottom, and none on the
                            // right.
                            setMargins(16.toDp, 16.toDp, 0, 16.toDp)
                        }
                        setOnClickListener(it.action)
                    }
                val divider = LinearLayout(
                    ContextThemeWrapper(
                        v.context,
                        R.style.border_bottom_strong
                    )
                ).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        1.toDp
                    ).apply {
                        setMargins(0.toDp, 0, 0.toDp, 0)
                    }

                }
                v.findViewById<LinearLayout>(ViewIds.itemContainer).addView(view)
                v.findViewById<LinearLayout>(ViewIds.itemContainer).addView(divider)
                // Two views are recorded for each action, so an item with two actions leaves four
                // views to remove on the next bind.
                addedViews += listOf(view, divider)
            }
        }
    }

}
