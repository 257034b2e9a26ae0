/*
 * Lists vehicle charges as payment rows in a vertical RecyclerView using the plain row layout. It
 * attaches itself to the recycler view from the constructor. On each bind it shows the
 * description, a quantity-price text and the formatted amount, hiding any field whose source value
 * is null. It binds the same VehicleCharges type as FeeAdapter, but without lowercasing, the
 * fixed-percentage fallback or a divider.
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
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseRecyclerViewAdapter
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseViewHolder
import velralin.com.baseproject.toolbox.extentions.vars.toMoneyFormat

class PaymentAdapter(
    mContext: Context,
    recyclerView: RecyclerView,
    list: ArrayList<VehicleCharges>
) : BaseRecyclerViewAdapter<VehicleCharges, PaymentAdapter.PaymentViewHolder>(mContext) {
    class PaymentViewHolder(itemView: View) : BaseViewHolder<VehicleCharges>(itemView) {
        override fun onBind(item: VehicleCharges?) {
            // The description is shown exactly as received, with no case change.
            item?.vehicleCharge?.description?.let {
                itemView.findViewById<TextView>(ResourceIdsBlockA.itemDescriptionText).visibility = View.VISIBLE
                itemView.findViewById<TextView>(ResourceIdsBlockA.itemDescriptionText).text = it
            } ?: run {
                itemView.findViewById<TextView>(ResourceIdsBlockA.itemDescriptionText).visibility = View.GONE
            }
            // The field is shown only when unitCharge is present.
            item?.vehicleCharge?.calculation?.unitCharge?.let { qtd ->
                itemView.findViewById<TextView>(ResourceIdsBlockA.itemQuantityPriceText).visibility = View.VISIBLE
                // qtd holds the unit charge here. Quantity is passed as read and may be null,
                // unlike FeeAdapter, which requires quantity and converts it with toInt.
                itemView.findViewById<TextView>(ResourceIdsBlockA.itemQuantityPriceText).text =
                    ReservationStatusMapper.quantityPriceText(item.vehicleCharge.calculation.quantity, qtd)
            } ?: run {
                itemView.findViewById<TextView>(ResourceIdsBlockA.itemQuantityPriceText).visibility = View.GONE
            }
            // Visibility is set on both branches, so a reused holder never keeps a previous row's
            // amount state.
            item?.vehicleCharge?.amount?.let {
                itemView.findViewById<TextView>(ResourceIdsBlockA.itemAmountText).visibility = View.VISIBLE
                itemView.findViewById<TextView>(ResourceIdsBlockA.itemAmountText).text = it.toMoneyFormat()
            } ?: run {
                itemView.findViewById<TextView>(ResourceIdsBlockA.itemAmountText).visibility = View.GONE
            }
        }
    }

    /**
     * The list is added before the adapter attaches itself with a vertical LinearLayoutManager.
     */
    init {
        addAll(list)
        recyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = this
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): PaymentViewHolder {
        return PaymentViewHolder(
            inflate(
                LayoutIds.itemLayout, parent
            )
        )
    }
}
