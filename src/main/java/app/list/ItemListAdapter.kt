/*
 * Shows GroupItem rows in a RecyclerView, each with a name, a price line and a total. The adapter
 * sets up its RecyclerView in the constructor. BaseRecyclerViewAdapter calls onCreateViewHolder to
 * inflate a row, and ItemViewHolder.onBind fills the row's three text views from one item.
 */
package app.list

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.rent.nav.ReservationStatusMapper
import app.reservation.model.GroupItem
import app.resources.LayoutIds
import app.resources.ResourceIdsBlockA

import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseRecyclerViewAdapter
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseViewHolder
import velralin.com.baseproject.toolbox.extentions.vars.toMoneyFormat
import velralin.com.baseproject.toolbox.extentions.view.setVerticalLayout

class ItemListAdapter(recyclerView: RecyclerView) :
    BaseRecyclerViewAdapter<GroupItem, ItemListAdapter.ItemViewHolder>(recyclerView.context) {

    /**
     * Creating the adapter attaches it to the RecyclerView with a vertical layout, so callers only
     * construct it and supply the data.
     */
    init {
        recyclerView.apply {
            setVerticalLayout()
            adapter = this@ItemListAdapter
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(inflate(LayoutIds.groupItemRow, parent))
    }

    class ItemViewHolder(itemView: View) : BaseViewHolder<GroupItem>(itemView) {
        override fun onBind(item: GroupItem) {
            itemView.findViewById<TextView>(ResourceIdsBlockA.textItemName).text = item.name
            // The "Km" match is exact and case-sensitive; any other typeDescription, including
            // null, gets the quantity format. A null unitValue is passed on as a null string and
            // is not replaced with zero.
            itemView.findViewById<TextView>(ResourceIdsBlockA.textItemPrice).text =
                if (item.typeDescription=="Km") ReservationStatusMapper.kmPriceText(item.quantity, item.unitValue?.toString())
                else ReservationStatusMapper.quantityPriceText(item.quantity, item.unitValue?.toString())
            // A null total sets the text to null, so the view shows empty text.
            itemView.findViewById<TextView>(ResourceIdsBlockA.textItemTotal).text = item.total?.toMoneyFormat()
        }
    }
}
