/*
 * Shows Accessory items in a RecyclerView as rows of the row_store layout: title, quantity with
 * unit price, and total price, with money values formatted through toMoneyFormat. The base adapter
 * handles inflation and the item list, and the constructor configures the given RecyclerView.
 */
package ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.booking.model.Accessory
import app.resources.LayoutIds
import app.resources.ViewIds
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseRecyclerViewAdapter
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseViewHolder
import velralin.com.baseproject.toolbox.extentions.vars.toMoneyFormat
import velralin.com.baseproject.toolbox.extentions.view.bold

class StoreListAdapter(
    recyclerView: RecyclerView,
    private val bold: Boolean = false
) : BaseRecyclerViewAdapter<Accessory, StoreListAdapter.StoreViewHolder>(recyclerView.context) {
    init {
        defaultConfigRecyclerView(recyclerView, false)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreViewHolder {
        return StoreViewHolder(
            inflate(
                LayoutIds.row_store,
                parent
            )
        )
    }

    inner class StoreViewHolder(itemView: View) : BaseViewHolder<Accessory>(itemView) {
        override fun onBind(item: Accessory) {
            // Only the title gets bold. If TextView1 is missing, the whole bind is skipped;
            // TextView3 and TextView4 are not null-checked, so the layout must contain them.
            itemView.findViewById<TextView>(ViewIds.TextView1)?.apply {
                text = item.title
                if (bold) {
                    bold()
                }
                // Quantity 2 shows "2x " followed by the formatted unit value.
                itemView.findViewById<TextView>(ViewIds.TextView3).text =
                    "${item.quantity}x ${item.unitValue.toMoneyFormat()}"
                itemView.findViewById<TextView>(ViewIds.TextView4).text = item.totalValue.toMoneyFormat()
            }
        }
    }
}
