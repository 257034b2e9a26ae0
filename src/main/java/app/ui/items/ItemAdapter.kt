/*
 * Shows booking products (Produtos) in a RecyclerView with the plain row layout. Unlike the other
 * adapters, it takes its context from the recycler view, configures the view through
 * defaultConfigRecyclerView and loads the list with addAllWithClear.
 */
package app.ui.items

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.rent.nav.ReservationStatusMapper
import app.resources.LayoutIds
import app.resources.ResourceIdsBlockA
import booking.Produtos
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseRecyclerViewAdapter
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseViewHolder
import velralin.com.baseproject.toolbox.extentions.vars.toMoneyFormat

class ItemAdapter(
    recyclerView: RecyclerView,
    list: List<Produtos>
) : BaseRecyclerViewAdapter<Produtos, ItemAdapter.ItemViewHolder>(recyclerView.context) {
    init {
        // Configuration runs before the list is loaded.
        defaultConfigRecyclerView(
            recyclerView,
            false
        )
        addAllWithClear(list)
    }

    class ItemViewHolder(itemView: View) : BaseViewHolder<Produtos>(itemView) {
        /**
         * Here the item is non-null and no visibility is changed, so all three texts are set on
         * every bind.
         */
        override fun onBind(item: Produtos) {
            // The protection name is used whenever it is not the empty string; an item without one
            // falls back to its description.
            itemView.findViewById<TextView>(ResourceIdsBlockA.itemDescriptionText).text =
                if (item.getProtecao() != "") item.getProtecao() else item.getDescricao()
            itemView.findViewById<TextView>(ResourceIdsBlockA.itemQuantityPriceText).text =
                ReservationStatusMapper.quantityPriceText(
                    item.getQtde(),
                    item.getValorUnitario().toString()
                )
            itemView.findViewById<TextView>(ResourceIdsBlockA.itemAmountText).text =
                item.getValorTotal().toMoneyFormat()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): ItemViewHolder {
        return ItemViewHolder(
            inflate(
                LayoutIds.itemLayout, parent
            )
        )
    }
}
