/*
 * Shows a vehicle's fee lines in a vertical RecyclerView, one row per VehicleCharges, using the
 * detail row layout. The constructor loads the list and attaches the adapter to the given recycler
 * view with a vertical LinearLayoutManager, so building the adapter is all a screen has to do.
 * onCreateViewHolder hands each holder the adapter's item count, and onBind compares that count
 * with the row position to hide the divider on the final row. Each text field is shown or hidden
 * on every bind, depending on whether its source value is null.
 */
package app.ui.items

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.rental.VehicleCharges
import app.rent.nav.ReservationStatusMapper
import app.resources.LayoutIds
import app.resources.ResourceIdsBlockA
import velralin.com.baseproject.coreUi.view.custom.LineView
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseRecyclerViewAdapter
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseViewHolder
import velralin.com.baseproject.toolbox.extentions.vars.capitalizeText
import velralin.com.baseproject.toolbox.extentions.vars.toMoneyFormat

class FeeAdapter(
    mContext: Context,
    recyclerView: RecyclerView,
    list: ArrayList<VehicleCharges>
) : BaseRecyclerViewAdapter<VehicleCharges, FeeAdapter.FeeViewHolder>(mContext) {
    /**
     * itemCount is the adapter's count at the moment this holder was created. It is not re-read on
     * later binds, and the divider check at the end of onBind depends on it.
     */
    class FeeViewHolder(private val itemCount: Int, itemView: View) : BaseViewHolder<VehicleCharges>(
        itemView
    ) {
        override fun onBind(item: VehicleCharges?) {
            item?.vehicleCharge?.description?.let {
                itemView.findViewById<TextView>(ResourceIdsBlockA.detailDescriptionText).visibility = View.VISIBLE
                itemView.findViewById<TextView>(ResourceIdsBlockA.detailDescriptionText).text = it.lowercase().capitalizeText()
            } ?: run {
                itemView.findViewById<TextView>(ResourceIdsBlockA.detailDescriptionText).visibility = View.GONE
            }
            // Reset to visible on every bind because RecyclerView reuses holders and the branch
            // below may hide this field. The quantity branch relies on this reset rather than
            // setting visibility itself.
            itemView.findViewById<TextView>(ResourceIdsBlockA.detailQuantityPriceText).visibility = View.VISIBLE
            // Priority order is quantity with unit charge, then the fixed percentage, then hidden.
            // For example, no quantity and percTaxa 10 gives "Taxa Fixa de 10%".
            item?.vehicleCharge?.calculation?.quantity?.let { qtd ->
                itemView.findViewById<TextView>(ResourceIdsBlockA.detailQuantityPriceText).text =
                    ReservationStatusMapper.quantityPriceText(
                        qtd.toInt(),
                        item.vehicleCharge.calculation.unitCharge
                    )
            } ?: run {
                item?.vehicleCharge?.percTaxa?.let {
                    val stringTaxa = "Taxa Fixa de $it%"
                    itemView.findViewById<TextView>(ResourceIdsBlockA.detailQuantityPriceText).text = stringTaxa
                } ?: run {
                    itemView.findViewById<TextView>(ResourceIdsBlockA.detailQuantityPriceText).visibility = View.GONE
                }
            }
            // The amount is formatted with toMoneyFormat, and a null amount hides the field
            // instead of leaving it empty.
            item?.vehicleCharge?.amount?.let {
                itemView.findViewById<TextView>(ResourceIdsBlockA.detailAmountText).visibility = View.VISIBLE
                itemView.findViewById<TextView>(ResourceIdsBlockA.detailAmountText).text = it.toMoneyFormat()
            } ?: run {
                itemView.findViewById<TextView>(ResourceIdsBlockA.detailAmountText).visibility = View.GONE
            }
            // No divider below the last row
            itemView.findViewById<LineView>(ResourceIdsBlockA.detailDividerLine).visibility = View.VISIBLE
            // Positions are zero-based, so with 3 rows only position 2 gives 2 + 1 == 3 and loses
            // its divider. The divider is made visible just above, so a reused holder does not
            // keep a hidden one.
            if (adapterPosition + 1 == itemCount) {
                itemView.findViewById<LineView>(ResourceIdsBlockA.detailDividerLine).visibility = View.GONE
            }
        }
    }

    /**
     * The list is added before the adapter installs the layout manager and sets itself as the
     * recycler view's adapter.
     */
    init {
        addAll(list)
        recyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = this
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): FeeViewHolder {
        return FeeViewHolder(
            itemCount,
            inflate(
                LayoutIds.itemDetailLayout, parent
            )
        )
    }
}
