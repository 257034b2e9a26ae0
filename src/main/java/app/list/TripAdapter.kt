/*
 * Binds a list of CarGroup2 items into a RecyclerView, giving each item either an expanded detail
 * layout or a compact layout according to its expanded flag. Both holders read the adapter-wide
 * selectable flag to decide whether price and franchise spinner controls appear and which callback
 * their button fires. Both also write the shared radius field when a spinner option is picked or a
 * row is bound. Because every row shares that field, the radius sent with onBookWithFranchise or
 * onDetailsWithFranchise is whichever value was last written by any row. Callers supply data
 * through updateItems, which stores the franchise before replacing the items so that rows bound
 * afterwards see it.
 */
package app.list

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.reservation.model.CarGroup2
import app.resources.LayoutIds
import app.resources.ResourceIdDat
import com.google.gson.Gson
import velralin.com.baseproject.coreUi.view.custom.ButtonOrange
import velralin.com.baseproject.coreUi.view.custom.ButtonOrangeTransparent
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseRecyclerViewAdapter
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseViewHolder
import velralin.com.baseproject.toolbox.extentions.libs.glide.setImage
import velralin.com.baseproject.toolbox.extentions.vars.toMoneyFormatClean
import velralin.com.baseproject.toolbox.extentions.view.createListItem
import velralin.com.baseproject.toolbox.extentions.view.createListItemWithoutAutoCallback
import velralin.com.baseproject.toolbox.extentions.view.hideView
import velralin.com.baseproject.toolbox.extentions.view.setMovidaColor
import velralin.com.baseproject.toolbox.extentions.view.setPositionFromText
import velralin.com.baseproject.toolbox.extentions.view.setWhiteColor
import velralin.com.baseproject.toolbox.extentions.view.showView

/**
 * selectable switches every row between the franchise-aware flow (spinners, the two WithFranchise
 * callbacks with radius) and the plain flow (onItemDetails or onItemSelected with the item
 * itself).
 */
class TripAdapter(
    recyclerView: RecyclerView, private val selectable: Boolean, private val callback: TripCallback
) : BaseRecyclerViewAdapter<CarGroup2, BaseViewHolder<CarGroup2>>(recyclerView.context) {

    /**
     * The WithFranchise callbacks receive a Gson-made copy of the item plus the current radius;
     * onFranchiseChanged is fired only by the detail row's spinner.
     */
    interface TripCallback {
        fun onItemDetails(item: CarGroup2)
        fun onItemSelected(item: CarGroup2)
        fun onDetailsWithFranchise(item: CarGroup2, franchise: String)
        fun onBookWithFranchise(item: CarGroup2, franchise: String)
        fun onFranchiseChanged(item: CarGroup2, radius: String)
    }

    /**
     * Configures the passed RecyclerView once at construction; only its context is kept by the
     * base adapter, not the view itself.
     */
    init {
        recyclerView.setHasFixedSize(true)
        defaultConfigRecyclerView(recyclerView, false)
    }

    /**
     * franchise is assigned before addAllWithClear so holders bound from the new list preselect
     * it; passing null makes rows fall back to each item's first franchise option.
     */
    fun updateItems(items: List<CarGroup2>, franchise: String?) {
        this.franchise = franchise
        addAllWithClear(items)
    }

    /**
     * Last franchise option picked or applied during binding, shared by all rows; it keeps this
     * default until a row with a franchise list is bound or an option is picked.
     */
    private var radius = "1000 km"
    /**
     * Preferred franchise text, written by updateItems and by the detail spinner, and used to
     * preselect spinners while binding.
     */
    private var franchise: String? = null

    private val expandedViewType = 0
    private val compactViewType = 1

    /**
     * An item with expanded = true gets the detail layout, any other item the compact one;
     * RecyclerView reuses a holder only for rows of the same type.
     */
    override fun getItemViewType(position: Int): Int {
        val data = items[position]
        return if (data.expanded) {
            expandedViewType
        } else {
            compactViewType
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<CarGroup2> {

        if (viewType == expandedViewType) {
            return DetailViewHolder(
                inflate(
                    LayoutIds.carGroupDetailItem,
                    parent
                )
            )
        } else if (viewType == compactViewType) {
            return CompactViewHolder(
                inflate(
                    LayoutIds.carGroupCompactItem,
                    parent
                )
            )
        }
        // Any view type other than the two known ones falls back to the detail layout.
        return DetailViewHolder(
            inflate(
                LayoutIds.carGroupDetailItem,
                parent
            )
        )
    }

    /**
     * Full card with prices, feature list, highlight styling, a book button and a flipper that
     * switches between two panels.
     */
    inner class DetailViewHolder(v: View) : BaseViewHolder<CarGroup2>(v) {

        override fun onBind(item: CarGroup2) {
            // Hides the row and returns before any other view or listener is touched.
            if (item.code == "ECMN") {
                itemView.hideView()
                return
            }
            // Needed because a recycled holder may still be hidden from an earlier bind of an ECMN
            // item.
            itemView.showView()

            if (selectable) {
                itemView.findViewById<LinearLayout>(ResourceIdDat.selectablePriceLayout).showView()
                itemView.findViewById<LinearLayout>(ResourceIdDat.selectableDailyPriceLayout).showView()
                itemView.findViewById<TextView>(ResourceIdDat.defaultPriceLabel).hideView()
                itemView.findViewById<TextView>(ResourceIdDat.defaultPriceHint).hideView()
                // Without a franchise list the spinner is not filled, radius is not changed and
                // the container keeps whatever visibility an earlier bind gave it.
                item.franchises?.let { data: List<String> ->
                    itemView.findViewById<Spinner>(
                        ResourceIdDat.franchiseSelector
                    ).createListItemWithoutAutoCallback(data) { text ->
                        radius = text
                        // Writing franchise as well means detail rows bound later preselect this
                        // same option and take it as their radius.
                        franchise = text
                        callback.onFranchiseChanged(item, text)
                    }
                    itemView.findViewById<ConstraintLayout>(ResourceIdDat.franchiseSelectorContainer).showView()

                    // A null franchise makes the first option, if any, the active radius. A
                    // non-null one moves the spinner and becomes the active radius.
                    when (franchise) {
                        null -> {
                            // Example: options ["500 km", "1000 km"] set radius to "500 km"; an
                            // empty list makes getOrNull return null, so radius keeps its previous
                            // value.
                            radius = data.getOrNull(0) ?: radius
                        }
                        else -> {
                            // franchise is read again through ?: because it is a mutable property,
                            // so Kotlin cannot smart-cast it from the when branch.
                            itemView.findViewById<Spinner>(
                                ResourceIdDat.franchiseSelector
                            ).setPositionFromText(franchise ?: "")
                            radius = franchise ?: radius
                        }
                    }
                }
                // In selectable mode the main price is minValue and the daily line uses basePrice;
                // a null carGroup or value leaves priceText null through the safe calls.
                itemView.findViewById<TextView>(ResourceIdDat.priceText).text =
                    item.carGroup?.minValue?.toString()
                        ?.toMoneyFormatClean()
                // The string template turns a null basePrice into the literal text null between
                // the currency prefix and the per-day suffix.
                itemView.findViewById<TextView>(ResourceIdDat.dailyPriceText).text =
                    "R$ ${
                        item.carGroup?.basePrice?.toString()
                            ?.toMoneyFormatClean()
                    } / dia"
            } else {
                // In non-selectable mode the selection controls are hidden and basePrice becomes
                // the single shown price.
                itemView.findViewById<ConstraintLayout>(ResourceIdDat.franchiseSelectorContainer).hideView()
                itemView.findViewById<LinearLayout>(ResourceIdDat.selectablePriceLayout).hideView()
                itemView.findViewById<LinearLayout>(ResourceIdDat.selectableDailyPriceLayout).hideView()
                itemView.findViewById<TextView>(ResourceIdDat.defaultPriceLabel).showView()
                itemView.findViewById<TextView>(ResourceIdDat.defaultPriceHint).showView()
                itemView.findViewById<TextView>(ResourceIdDat.priceText).text =
                    item.carGroup?.basePrice?.toString()
                        ?.toMoneyFormatClean()
            }

            itemView.findViewById<TextView>(ResourceIdDat.groupTitleText).text =
                item.title
            itemView.findViewById<TextView>(ResourceIdDat.groupSubtitleText).text =
                item.subtitle
            itemView.findViewById<ImageView>(
                ResourceIdDat.groupImg
            ).setImage(item.imageUrl)
            // A missing features object prints null in the people and bag counts, while the yes/no
            // fields below treat null as false and show Não.
            itemView.findViewById<TextView>(ResourceIdDat.peopleText).text =
                "${item.features?.peopleNumber} pessoas"
            itemView.findViewById<TextView>(ResourceIdDat.bagsText).text =
                "${item.features?.bagsNumber} Malas"

            itemView.findViewById<TextView>(ResourceIdDat.gearsText).text =
                item.features?.gearsDescription

            itemView.findViewById<TextView>(ResourceIdDat.airConditionerText).text =
                if (item.features?.airConditioner == true) "Sim" else "Não"

            itemView.findViewById<TextView>(ResourceIdDat.airBagText).text =
                if (item.features?.airBag == true) "Sim" else "Não"

            itemView.findViewById<TextView>(ResourceIdDat.absText).text =
                if (item.features?.abs == true) "Sim" else "Não"

            // Both branches set colour and icon visibility so a recycled holder never keeps
            // styling from a previously bound item.
            if (item.highlighted) {
                itemView.findViewById<CardView>(
                    ResourceIdDat.cardContainer
                ).setMovidaColor()
                itemView.findViewById<ImageView>(ResourceIdDat.highlightIcon).showView()
                itemView.findViewById<ImageView>(ResourceIdDat.highlightImage).showView()
            } else {
                itemView.findViewById<CardView>(
                    ResourceIdDat.cardContainer
                ).setWhiteColor()
                itemView.findViewById<ImageView>(ResourceIdDat.highlightIcon).hideView()
                itemView.findViewById<ImageView>(ResourceIdDat.highlightImage).hideView()
            }

            itemView.findViewById<ButtonOrange>(ResourceIdDat.bookButton)
                .setOnClickListener {
                    // radius is read when the tap happens, not when the row was bound, so it
                    // reflects the most recent pick in any row.
                    if (selectable) {
                        // Hands over a copy of the item made through Gson
                        val res = Gson().toJson(item)
                        callback.onBookWithFranchise(
                            Gson().fromJson(
                                res,
                                CarGroup2::class.java
                            ), radius
                        )
                    } else {
                        callback.onItemDetails(item)
                    }
                }

            // Captured by the listener below; each bind creates a new flag starting at false.
            var showDetails = false

            itemView.findViewById<ImageView>(
                ResourceIdDat.infoToggle
            ).setOnClickListener {
                // Each tap alternates the flipper between child 0 and child 1.
                if (showDetails) {
                    showDetails = false
                    itemView.findViewById<ViewFlipper>(
                        ResourceIdDat.detailsFlipper
                    ).displayedChild = 0
                } else {
                    showDetails = true
                    itemView.findViewById<ViewFlipper>(
                        ResourceIdDat.detailsFlipper
                    ).displayedChild = 1
                }
            }
        }
    }

    /**
     * Shorter card for items not marked expanded; unlike the detail holder it does not hide ECMN
     * items, and a spinner pick updates only radius, not franchise, and fires no callback.
     */
    inner class CompactViewHolder(v: View) : BaseViewHolder<CarGroup2>(v) {

        override fun onBind(item: CarGroup2) {

            itemView.findViewById<TextView>(ResourceIdDat.groupTitleText).text =
                item.title
            itemView.findViewById<TextView>(ResourceIdDat.groupSubtitleText).text =
                item.subtitle
            itemView.findViewById<ImageView>(
                ResourceIdDat.groupImgOut
            ).setImage(item.imageUrl)

            if (selectable) {
                itemView.findViewById<ConstraintLayout>(ResourceIdDat.compactFranchiseContainer).showView()
                item.franchises?.let { data: List<String> ->
                    itemView.findViewById<Spinner>(
                        ResourceIdDat.franchiseSelectorWithout
                    ).createListItem(data) { text ->
                        radius = text
                    }
                    itemView.findViewById<ConstraintLayout>(ResourceIdDat.franchiseSelectorContainer).showView()

                    // With a franchise set, the spinner is only moved to it; radius is not
                    // assigned here and keeps its earlier value unless the spinner listener
                    // changes it.
                    when (franchise) {
                        null -> {
                            // A null franchise makes the first option the active radius, as in the
                            // detail holder.
                            radius = data[0]
                        }
                        else -> {
                            itemView.findViewById<Spinner>(
                                ResourceIdDat.franchiseSelectorWithout
                            ).setPositionFromText(franchise ?: "")
                        }
                    }
                }
            } else {
                // Non-selectable rows hide the whole compact franchise block.
                itemView.findViewById<ConstraintLayout>(ResourceIdDat.compactFranchiseContainer).hideView()
            }

            itemView.findViewById<TextView>(ResourceIdDat.gearsText).text =
                item.features?.gearsDescription

            itemView.findViewById<TextView>(ResourceIdDat.peopleText).text =
                "${item.features?.peopleNumber} pessoas"
            itemView.findViewById<TextView>(ResourceIdDat.bagsText).text =
                "${item.features?.bagsNumber} Malas"
            itemView.findViewById<TextView>(ResourceIdDat.airConditionerText).text =
                if (item.features?.airConditioner == true) "Sim" else "Não"
            itemView.findViewById<TextView>(ResourceIdDat.airBagText).text =
                if (item.features?.airBag == true) "Sim" else "Não"
            itemView.findViewById<TextView>(ResourceIdDat.absText).text =
                if (item.features?.abs == true) "Sim" else "Não"

            // Selectable taps send a copy plus radius to onDetailsWithFranchise; other taps call
            // onItemSelected, whereas the detail row's button calls onItemDetails.
            itemView.findViewById<ButtonOrangeTransparent>(ResourceIdDat.selectButton)
                .setOnClickListener {
                    if (selectable) {
                        // Hands over a copy of the item made through Gson
                        val res = Gson().toJson(item)
                        callback.onDetailsWithFranchise(
                            Gson().fromJson(
                                res,
                                CarGroup2::class.java
                            ), radius
                        )
                    } else {
                        callback.onItemSelected(item)
                    }
                }

            // Same two-panel toggle as the detail holder, driven here by the compact info icon.
            var showDetails = false

            itemView.findViewById<ImageView>(
                ResourceIdDat.infoToggleCompact
            ).setOnClickListener {
                if (showDetails) {
                    showDetails = false
                    itemView.findViewById<ViewFlipper>(
                        ResourceIdDat.detailsFlipper
                    ).displayedChild = 0
                } else {
                    showDetails = true
                    itemView.findViewById<ViewFlipper>(
                        ResourceIdDat.detailsFlipper
                    ).displayedChild = 1
                }
            }
        }
    }
}
