/*
 * Base adapter for lists of GroupItem rows that can each be selected and, when maxQuantity is
 * above 1, given a quantity. Subclasses choose the selection icon and wire the row buttons in
 * bindActions. Their handlers call selectItem, incrementItem or decrementItem, which change the
 * item in place, redraw that row's controls and then pass the item to itemCallback. onBind resets
 * every visual state of a recycled row from its item before handing over to bindActions.
 */
package app.list

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.rental.dialogs.bindGroupItem
import app.reservation.model.GroupItem
import app.resources.ColorResources
import app.resources.DrawableIds
import app.resources.LayoutIds
import app.resources.ResourceIdsBlockA
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseRecyclerViewAdapter
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseViewHolder
import velralin.com.baseproject.toolbox.extentions.libs.glide.setImage
import velralin.com.baseproject.toolbox.extentions.vars.toMoneyFormatBR
import velralin.com.baseproject.toolbox.extentions.view.hideView
import velralin.com.baseproject.toolbox.extentions.view.setMovidaColor
import velralin.com.baseproject.toolbox.extentions.view.setSafeOnClickListener
import velralin.com.baseproject.toolbox.extentions.view.setWhiteColor
import velralin.com.baseproject.toolbox.extentions.view.showView

abstract class ItemSelectAdapter(
    recyclerView: RecyclerView, private val itemCallback: (GroupItem) -> Unit
) : BaseRecyclerViewAdapter<GroupItem, ItemSelectAdapter.ItemViewHolder>(recyclerView.context) {
    protected fun showDeleteButton(itemView: View) {
        showView(itemView.findViewById<LinearLayout>(ResourceIdsBlockA.deliveryContainer))
    }

    private fun clearSelections() {
        // Resets only included; selectedQuantity on the other items keeps its value.
        for (item in items) {
            item.included = false
        }
    }

    private fun hideDeleteButton(itemView: View) {
        hideView(itemView.findViewById<LinearLayout>(ResourceIdsBlockA.deliveryContainer))
    }

    private fun hideQuantityControls(itemView: View) {
        hideView(itemView.findViewById<ConstraintLayout>(ResourceIdsBlockA.quantityContainer))
    }

    protected fun selectItem(itemView: View, item: GroupItem, isToggle: Boolean = false) {
        // Toggle mode makes the selection exclusive. The old state is saved, every item is
        // cleared, and then the saved state is inverted, so tapping the selected row leaves none
        // selected and tapping another leaves only that one. notifyDataSetChanged redraws the
        // other rows, whose state changed outside their views.
        if (isToggle) {
            val currentIsIncluded = item.included
            clearSelections()
            notifyDataSetChanged()
            item.included = !currentIsIncluded
        } else {
            item.included = !item.included
        }

        if (item.included) {
            // A newly selected item starts at quantity 1, while a kept nonzero quantity is left as
            // is.
            if (item.selectedQuantity == 0) {
                item.selectedQuantity = 1
            }
            // "DEL" items show the delivery container instead of quantity controls.
            if (item.code == "DEL") {
                showDeleteButton(itemView)
            } else if (item.maxQuantity > 1) {
                updateQuantity(itemView, item)
            }
        } else {
            // Deselection hides both the delivery container and the quantity controls and zeroes
            // the quantity, so a later selection restarts at 1.
            hideDeleteButton(itemView)
            hideQuantityControls(itemView)
            item.selectedQuantity = 0
        }
        updateSelectionIcon(itemView, item.included, item.code)
        notifyCallback(item)
    }

    private fun notifyCallback(item: GroupItem) {
        itemCallback.invoke(item)
    }

    abstract fun updateSelectionIcon(itemView: View, isSelected: Boolean, code: String?)

    protected fun decrementItem(itemView: View, item: GroupItem) {
        // The floor of 0 relies on updateQuantity disabling the decrement button at 0. From 1 this
        // gives 0, which also deselects the item and hides its controls.
        item.selectedQuantity--
        item.included = item.selectedQuantity > 0
        updateQuantity(itemView, item)
        updateSelectionIcon(itemView, item.included, item.code)
        notifyCallback(item)
    }

    protected fun incrementItem(itemView: View, item: GroupItem) {
        // Any increment selects the item; the ceiling of maxQuantity relies on updateQuantity
        // disabling the increment button once it is reached.
        item.selectedQuantity++
        item.included = true
        updateQuantity(itemView, item)
        updateSelectionIcon(itemView, item.included, item.code)
        notifyCallback(item)
    }

    /**
     * Updates the quantity display and button states for quantity-controlled items
     */
    private fun updateQuantity(itemView: View, item: GroupItem) {
        // Update quantity text
        itemView.findViewById<TextView>(ResourceIdsBlockA.quantityText).text = item.selectedQuantity.toString()

        // Enable/disable decrement button based on quantity
        val decrementButton = itemView.findViewById<ImageView>(ResourceIdsBlockA.decrementButton)
        decrementButton.isEnabled = item.selectedQuantity != 0

        // Enable/disable increment button based on max quantity
        val incrementButton = itemView.findViewById<ImageView>(ResourceIdsBlockA.incrementButton)
        // For maxQuantity 2, quantity 1 leaves increment enabled and quantity 2 disables it.
        incrementButton.isEnabled = item.selectedQuantity < item.maxQuantity

        // Show/hide quantity controls based on selected and maximum quantity
        when {
            // Controls show only for a positive quantity on an item with maxQuantity above 1. An
            // item with maxQuantity 1 and quantity 1 falls to the else branch and stays hidden.
            item.selectedQuantity == 0 -> {
                hideQuantityControls(itemView)
            }
            item.selectedQuantity > 0 && item.maxQuantity > 1 -> {
                showQuantityControls(itemView)
            }
            else -> {
                hideQuantityControls(itemView)
            }
        }
    }

    private fun showQuantityControls(itemView: View) {
        showView(itemView.findViewById<ConstraintLayout>(ResourceIdsBlockA.quantityContainer))
    }

    abstract fun bindActions(itemView: View, item: GroupItem)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(inflate(LayoutIds.itemSelectRow, parent))
    }

    inner class ItemViewHolder(itemView: View) : BaseViewHolder<GroupItem>(itemView) {
        override fun onBind(item: GroupItem) {
            itemView.findViewById<TextView>(ResourceIdsBlockA.itemNameText).text = item.name
            // A null unitValue sets null text, which the TextView shows as empty.
            itemView.findViewById<TextView>(ResourceIdsBlockA.itemPriceText).text = item.unitValue?.toString()?.toMoneyFormatBR()

            if (item.image != null) {
                // An item with an image and code "MS20" shows a bundled drawable instead of its
                // own image.
                if (item.code == "MS20") {
                    itemView.findViewById<ImageView>(ResourceIdsBlockA.itemImage).apply {
                        setImage(DrawableIds.ms20Icon)
                        showView(this)
                    }
                } else {
                    itemView.findViewById<ImageView>(ResourceIdsBlockA.itemImage).apply {
                        setImage(item.image)
                        showView(this)
                    }
                }
            }

            if (item.image == null) {
                // Without an image, only "ADD" items get an icon. Any other row hides the image
                // view, so a recycled row drops the last item's picture.
                if (item.code == "ADD") {
                    itemView.findViewById<ImageView>(ResourceIdsBlockA.itemImage).apply {
                        setImage(DrawableIds.addIcon)
                        showView(this)
                    }
                } else {
                    hideView(itemView.findViewById<ImageView>(ResourceIdsBlockA.itemImage))
                }
            }
            // The details link shows only for a nonempty description; clicking it passes the item
            // to bindGroupItem.
            if (item.description.isNullOrEmpty()) {
                hideView(itemView.findViewById<TextView>(ResourceIdsBlockA.rentExtraItemDetails))
            } else {
                itemView.findViewById<TextView>(ResourceIdsBlockA.rentExtraItemDetails).setSafeOnClickListener {
                    this@ItemViewHolder.bindGroupItem(item)
                }
                showView(itemView.findViewById<TextView>(ResourceIdsBlockA.rentExtraItemDetails))
            }

            // Both branches set the card and title colors, so a recycled row never keeps the
            // previous item's promotion look.
            if (item.promotion) {
                itemView.findViewById<CardView>(ResourceIdsBlockA.cardContainer).setMovidaColor()
                itemView.findViewById<TextView>(ResourceIdsBlockA.itemNameText).setTextColor(itemView.context.getColor(ColorResources.titleHighlight))
            } else {
                itemView.findViewById<CardView>(ResourceIdsBlockA.cardContainer).setWhiteColor()
                itemView.findViewById<TextView>(ResourceIdsBlockA.itemNameText).setTextColor(itemView.context.getColor(ColorResources.titleDefault))
            }

            updateSelectionIcon(itemView, item.included, item.code)
            updateQuantity(itemView, item)
            // The delivery container is shown only for included "DEL" items and hidden for every
            // other row.
            if (item.included && item.code == "DEL") {
                showDeleteButton(itemView)
            } else {
                hideDeleteButton(itemView)
            }
            // Runs last, so subclasses can wire buttons and override any look set above.
            bindActions(itemView, item)
        }
    }

    init {
        // Configures the passed RecyclerView through the base adapter's helper when the adapter is
        // built.
        defaultConfigRecyclerView(recyclerView, false)
    }
}
