/*
 * Lists priced equipment items in a vertical RecyclerView using the plain row layout, one row per
 * PricedEquipItem. The constructor adds the list, installs a vertical LinearLayoutManager and sets
 * itself as adapter, leaving no setup to the caller. onBind fills three fields: description, a
 * quantity-price text and amount. On every call it sets each field to visible or gone according to
 * whether its value is present, which keeps reused holders from showing a previous row's state.
 */
package app.ui.items

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.rental.PricedEquipItem
import app.rent.nav.ReservationStatusMapper
import app.resources.LayoutIds
import app.resources.ResourceIdsBlockA
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseRecyclerViewAdapter
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseViewHolder
import velralin.com.baseproject.toolbox.extentions.vars.toMoneyFormat

class InvoiceAdapter(
    mContext: Context,
    recyclerView: RecyclerView,
    list: ArrayList<PricedEquipItem>
) : BaseRecyclerViewAdapter<PricedEquipItem, InvoiceAdapter.InvoiceViewHolder>(mContext) {
    class InvoiceViewHolder(itemView: View) : BaseViewHolder<PricedEquipItem>(itemView) {
        override fun onBind(item: PricedEquipItem?) {
            item?.pricedEquip?.equipment?.description?.let {
                itemView.findViewById<TextView>(ResourceIdsBlockA.itemDescriptionText).text = it
                itemView.findViewById<TextView>(ResourceIdsBlockA.itemDescriptionText).visibility = View.VISIBLE
            } ?: run {
                itemView.findViewById<TextView>(ResourceIdsBlockA.itemDescriptionText).visibility = View.GONE
            }
            // Quantity only decides whether the field is shown. The call reads the nullable chain
            // again and pairs quantity, passed without toInt, with unitCalcTotal rather than the
            // unitCharge used by the fee and sale rows.
            item?.pricedEquip?.charge?.calculation?.quantity?.let {
                itemView.findViewById<TextView>(ResourceIdsBlockA.itemQuantityPriceText).text =
                    ReservationStatusMapper.quantityPriceText(
                        item.pricedEquip?.charge?.calculation?.quantity,
                        item.pricedEquip?.charge?.calculation?.unitCalcTotal
                    )
                itemView.findViewById<TextView>(ResourceIdsBlockA.itemQuantityPriceText).visibility = View.VISIBLE
            } ?: run {
                itemView.findViewById<TextView>(ResourceIdsBlockA.itemQuantityPriceText).visibility = View.GONE
            }
            // A null amount hides the field; otherwise it is formatted with toMoneyFormat.
            item?.pricedEquip?.charge?.amount?.let {
                itemView.findViewById<TextView>(ResourceIdsBlockA.itemAmountText).text = it.toMoneyFormat()
                itemView.findViewById<TextView>(ResourceIdsBlockA.itemAmountText).visibility = View.VISIBLE
            } ?: run {
                itemView.findViewById<TextView>(ResourceIdsBlockA.itemAmountText).visibility = View.GONE
            }

        }
    }

    /**
     * Items are added first, then the vertical layout manager and this adapter are attached to the
     * recycler view.
     */
    init {
        addAll(list)
        recyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = this
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): InvoiceViewHolder {
        return InvoiceViewHolder(
            inflate(
                LayoutIds.itemLayout, parent
            )
        )
    }
}
