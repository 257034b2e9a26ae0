/*
 * Lists stores vertically, showing each one's location icon, city/UF, name, 24-hour marker,
 * distance and business hours. For stores with a car group, it also shows selection and price
 * details. The init block sets up the RecyclerView and attaches this adapter to it, so the caller
 * gets a working list just by constructing it. showTotal, set through setItems2, controls whether
 * distances show, and showPrice, fixed at construction, picks which price label is built. Only
 * stores with haveGroup respond to taps, passing the item to callback.
 */
package app.list

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resources.DrawableIds
import app.resources.LayoutIds
import app.resources.ResourceIdsBlockA
import app.store.model.StoreSimpleItem
import app.stores.classifyStoreLocation
import app.text.TextFormat
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseRecyclerViewAdapter
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseViewHolder
import velralin.com.baseproject.toolbox.extentions.libs.glide.setImage
import velralin.com.baseproject.toolbox.extentions.vars.toMoneyFormatBR
import velralin.com.baseproject.toolbox.extentions.vars.toMoneyFormatClean
import velralin.com.baseproject.toolbox.extentions.view.hideView
import velralin.com.baseproject.toolbox.extentions.view.setVerticalLayout
import velralin.com.baseproject.toolbox.extentions.view.showView

class PaymentItemAdapter(
    recyclerView: RecyclerView,
    private var showPrice: Boolean,
    private val callback: (StoreSimpleItem) -> Unit
) : BaseRecyclerViewAdapter<StoreSimpleItem, PaymentItemAdapter.PaymentViewHolder>(recyclerView.context) {

    /**
     * Starts true, so distances show until setItems2 passes false; it is read in onBind for every
     * row.
     */
    private var showTotal = true

    init {
        recyclerView.setVerticalLayout()
        recyclerView.setNestedScrollingEnabled(false)
        // The adapter attaches itself here; constructing it is enough to connect it to the list.
        recyclerView.setAdapter(this)
    }

    /**
     * Stores the flag before addAllWithClear replaces the list, so rows bound from the new items
     * already see the new showTotal value.
     */
    fun setItems2(list: List<StoreSimpleItem>, showTotal: Boolean) {
        this.showTotal = showTotal
        addAllWithClear(list)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PaymentViewHolder {
        return PaymentViewHolder(
            inflate(LayoutIds.paymentItem, parent, false)
        )
    }

    inner class PaymentViewHolder(itemView: View) : BaseViewHolder<StoreSimpleItem>(itemView) {
        override fun onBind(data: StoreSimpleItem) {
            // The result of classifyStoreLocation is passed straight to setImage as the store's
            // location icon.
            val resourceLocation = data.classifyStoreLocation()
            itemView.findViewById<ImageView>(ResourceIdsBlockA.iconStoreGroup).setImage(resourceLocation)
            ("${data.city}/${data.uf}").also {
                itemView.findViewById<TextView>(ResourceIdsBlockA.storeCity).text = it
            }
            itemView.findViewById<TextView>(ResourceIdsBlockA.storeName).also {
                it.text = data.name
                if (data.is24h) {
                    itemView.findViewById<ImageView>(ResourceIdsBlockA.icon24h).visibility = View.VISIBLE
                } else {
                    // INVISIBLE rather than GONE keeps the icon's space in the layout, so the
                    // row's layout does not shift between 24-hour and regular stores.
                    itemView.findViewById<ImageView>(ResourceIdsBlockA.icon24h).visibility = View.INVISIBLE
                }
            }
            itemView.findViewById<TextView>(ResourceIdsBlockA.storeDistance).also {
                // The distance text is filled even when hidden, so switching showTotal only
                // changes visibility.
                if (showTotal) it.showView() else it.hideView()
                it.text = TextFormat.formatDistance(data.distance)
            }
            // The safe call skips this line when the inflated layout has no storeHours view.
            itemView.findViewById<TextView>(ResourceIdsBlockA.storeHours)?.text =
                TextFormat.formatHours(data.bussinesHours)

            if (data.haveGroup) {
                itemView.findViewById<ImageView>(ResourceIdsBlockA.iconGroup).also {
                    it.setImage(DrawableIds.iconGroupSelected)
                    it.visibility = View.VISIBLE
                }
                // Only rows with a group get a working click handler; the other branch sets an
                // empty one so a recycled row never keeps an earlier store's callback.
                itemView.setOnClickListener { callback.invoke(data) }
                itemView.findViewById<ImageView>(ResourceIdsBlockA.iconSelected).showView()
                if (showPrice) {
                    itemView.findViewById<ImageView>(ResourceIdsBlockA.iconPrice).also {
                        it.setImage(DrawableIds.iconPriceSelected)
                        it.showView()
                    }
                    itemView.findViewById<TextView>(ResourceIdsBlockA.priceText).also {
                        // Builds "<minValue> (<basePrice>/dia)", each amount turned into a string
                        // and then money-formatted; a store with no group gets empty text.
                        it.text = data.group?.let { group ->
                            "${
                                (group.carGroup?.minValue?.toString()?.toMoneyFormatBR())
                            } (${group.carGroup?.basePrice?.toString()?.toMoneyFormatClean()}/dia)"
                        } ?: ""
                        it.showView()
                    }
                } else {
                    // In this branch the price icon is only made visible; no drawable is set, so
                    // it keeps the image it already has.
                    itemView.findViewById<ImageView>(ResourceIdsBlockA.iconPrice).also {
                        it.showView()
                    }
                    itemView.findViewById<TextView>(ResourceIdsBlockA.priceText).also {
                        // Shows only the daily base price as "<basePrice>/dia", or empty text when
                        // the store has no group.
                        it.text = data.group?.let { group ->
                            "${group.carGroup?.basePrice?.toString()?.toMoneyFormatBR()}/dia"
                        } ?: ""
                        it.showView()
                    }
                }
            } else {
                // Stores without a group still show the group icon, using the default drawable
                // instead of the selected one.
                itemView.findViewById<ImageView>(ResourceIdsBlockA.iconGroup).also {
                    it.setImage(DrawableIds.iconGroupDefault)
                    it.visibility = View.VISIBLE
                }
                itemView.setOnClickListener { }
                itemView.findViewById<ImageView>(ResourceIdsBlockA.iconSelected).hideView()
                itemView.findViewById<ImageView>(ResourceIdsBlockA.iconPrice).hideView()
                itemView.findViewById<TextView>(ResourceIdsBlockA.priceText).hideView()
            }
        }
    }
}
