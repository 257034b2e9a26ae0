/*
 * Lists priced coverage items in a vertical RecyclerView using the same detail row layout as
 * FeeAdapter, but without the divider logic. Construction adds the list and attaches the adapter
 * with a vertical LinearLayoutManager. Each bind takes the description from the coverage's first
 * detail entry, builds a quantity-price text from the charge calculation and formats the amount.
 * Each text is hidden when its value is missing.
 */
package app.ui.items

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.rental.PricedCoverageItem
import app.rent.nav.ReservationStatusMapper
import app.resources.LayoutIds
import app.resources.ResourceIdsBlockA
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseRecyclerViewAdapter
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseViewHolder
import velralin.com.baseproject.toolbox.extentions.vars.capitalizeText
import velralin.com.baseproject.toolbox.extentions.vars.toMoneyFormat

class SaleAdapter(
    mContext: Context,
    recyclerView: RecyclerView,
    list: ArrayList<PricedCoverageItem>
) : BaseRecyclerViewAdapter<PricedCoverageItem, SaleAdapter.SaleViewHolder>(mContext) {
    class SaleViewHolder(itemView: View) : BaseViewHolder<PricedCoverageItem>(itemView) {
        override fun onBind(item: PricedCoverageItem?) {
            // Only the first detail's value is shown. An empty details list makes firstOrNull
            // return null and hides the description, the same as a null value.
            item?.pricedCoverage?.coverage?.details?.firstOrNull()?.value?.let {
                itemView.findViewById<TextView>(ResourceIdsBlockA.detailDescriptionText).visibility = View.VISIBLE
                itemView.findViewById<TextView>(ResourceIdsBlockA.detailDescriptionText).text = it.capitalizeText()
            } ?: run {
                itemView.findViewById<TextView>(ResourceIdsBlockA.detailDescriptionText).visibility = View.GONE
            }
            // Visibility depends on quantity alone. unitCharge may still be null and is passed
            // through as is, while quantity is converted with toInt.
            item?.pricedCoverage?.charge?.calculation?.quantity?.let { qtd ->
                itemView.findViewById<TextView>(ResourceIdsBlockA.detailQuantityPriceText).visibility = View.VISIBLE
                itemView.findViewById<TextView>(ResourceIdsBlockA.detailQuantityPriceText).text =
                    ReservationStatusMapper.quantityPriceText(
                        qtd.toInt(),
                        item.pricedCoverage.charge.calculation?.unitCharge
                    )
            } ?: run {
                itemView.findViewById<TextView>(ResourceIdsBlockA.detailQuantityPriceText).visibility = View.GONE
            }
            // The amount is formatted with toMoneyFormat, and a null amount hides the field.
            item?.pricedCoverage?.charge?.amount?.let {
                itemView.findViewById<TextView>(ResourceIdsBlockA.detailAmountText).visibility = View.VISIBLE
                itemView.findViewById<TextView>(ResourceIdsBlockA.detailAmountText).text = it.toMoneyFormat()
            } ?: run {
                itemView.findViewById<TextView>(ResourceIdsBlockA.detailAmountText).visibility = View.GONE
            }
        }
    }

    /**
     * Items are added before the layout manager is set and the adapter attaches itself.
     */
    init {
        addAll(list)
        recyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = this
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): SaleViewHolder {
        return SaleViewHolder(
            inflate(
                LayoutIds.itemDetailLayout, parent
            )
        )
    }
}
