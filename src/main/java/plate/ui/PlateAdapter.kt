/*
 * Shows upsell plates in a grid and keeps at most one of them selected. Constructing the adapter
 * sets up the RecyclerView and attaches itself to it. submitList replaces the rows and sets
 * whether mileage is shown. A tap marks that index as selected in the shared items, rebinds every
 * row and passes the plate to the callback. Binding turns the selected flag into the card's
 * enabled state, and a color state list maps that state to a light background for the selected
 * card and transparency for the rest.
 */
package plate.ui

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.resources.ColorResources
import app.resources.LayoutIds
import navigation.ViewIds
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseRecyclerViewAdapter
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseViewHolder
import velralin.com.baseproject.toolbox.extentions.libs.glide.setImage
import velralin.com.baseproject.toolbox.extentions.vars.toKmLabel
import velralin.com.baseproject.toolbox.extentions.view.setGridLayout
import upsell.UpsellOptionsResponse.UpsellPlate

internal class PlateAdapter(
    recyclerView: RecyclerView,
    private val callback: (UpsellPlate) -> Unit
) : BaseRecyclerViewAdapter<UpsellPlate, PlateAdapter.PlateViewHolder>(recyclerView.context) {

    /**
     * Read by every bind. It is changed only through submitList.
     */
    private var showKm = false

    init {
        // Building the adapter is enough to wire it up, because the grid layout and the adapter
        // assignment both happen here.
        recyclerView.setGridLayout()
        recyclerView.adapter = this
    }

    /**
     * Clears the flag on every item and sets it only at the matching index. For example, position
     * 2 in a four-item list leaves only index 2 selected, and an out-of-range position leaves none
     * selected. The items change in place, so the caller must refresh the views.
     */
    fun selectPosition(position: Int){
        items.forEachIndexed { index, any ->
            any.isSelected = false
            if(index == position)
                any.isSelected = true
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlateViewHolder =
        PlateViewHolder(inflate(LayoutIds.item_plate, parent))

    fun submitList(
        newList: List<UpsellPlate>, showKm: Boolean
    ) {
        // The flag is stored before the list is replaced, so rows bound from the new list read the
        // new value.
        this.showKm = showKm
        addAllWithClear(newList)
    }

    @SuppressLint("SetTextI18n")
    inner class PlateViewHolder(itemView: View) : BaseViewHolder<UpsellPlate>(itemView) {
        override fun onBind(item: UpsellPlate) {
            itemView.apply {
                setOnClickListener {
                    // The card background color is read here but not used
                    findViewById<CardView>(ViewIds.cardPlate).findViewById<CardView>(ViewIds.cardPlate).cardBackgroundColor
                    // The position is read when the click happens, not when the row was bound.
                    selectPosition(position)
                    // Rebinds every row so the previously selected card loses its highlight.
                    notifyDataSetChanged()
                    callback(item)
                }
                findViewById<ImageView>(ViewIds.imgWebCheckCar).setImage(item.image)
                findViewById<TextView>(ViewIds.txtBrand).apply {
                    text = item.brand
                }
                findViewById<TextView>(ViewIds.txtLabel).apply {
                    text = item.label
                }
                findViewById<TextView>(ViewIds.txtValue).apply {
                    text = item.value
                }

                val colorLight = ColorResources.bg_card_light_bor
                // The first state that matches wins. Because the enabled entry comes first, an
                // enabled card always gets the light color and a disabled card gets transparent.
                val states = arrayOf<IntArray>(
                    intArrayOf(android.R.attr.state_enabled), // enabled
                    intArrayOf(-android.R.attr.state_enabled), // disabled
                    intArrayOf(-android.R.attr.state_checked), // unchecked
                    intArrayOf(android.R.attr.state_pressed)  // pressed

                )

                val colors = intArrayOf(
                    context.resources.getColor(colorLight, null),
                    Color.TRANSPARENT,
                    Color.TRANSPARENT,
                    Color.TRANSPARENT
                )
                val myList = ColorStateList(states, colors)
                findViewById<CardView>(ViewIds.cardPlate).apply {
                    setCardBackgroundColor(myList)
                }

                findViewById<CardView>(ViewIds.cardPlate).apply {
                    // Only the selected plate's card is enabled, and that picks its highlighted
                    // background.
                    isEnabled = item.isSelected
                }

                // Every branch sets the visibility, so a recycled row never keeps a previous row's
                // mileage. Mileage shows only when the flag is on, the value is non-null and the
                // value is not exactly "0".
                if (showKm) {
                    item.mileage?.let { km ->
                        if (item.mileage != "0") {
                            findViewById<TextView>(ViewIds.txtKm).apply {
                                visibility = View.VISIBLE
                                text = "${km.toKmLabel()} KM"
                            }
                        } else {
                            findViewById<TextView>(ViewIds.txtKm).visibility = View.GONE
                        }
                    } ?: run {
                        findViewById<TextView>(ViewIds.txtKm).visibility = View.GONE
                    }
                } else {
                    findViewById<TextView>(ViewIds.txtKm).visibility = View.GONE
                }
            }

        }

    }
}
