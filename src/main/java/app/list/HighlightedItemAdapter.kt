/*
 * Shows a selectable item list with radio icons and highlighted row colors. Tapping the select
 * button flips only that row's selection and leaves the other rows alone. Only the select button
 * is wired in bindActions.
 */
package app.list

import android.view.View
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.reservation.model.GroupItem
import app.resources.ColorResources
import app.resources.DrawableIds
import app.resources.ResourceIdsBlockA
import velralin.com.baseproject.toolbox.extentions.system.verifyConnection
import velralin.com.baseproject.toolbox.extentions.view.setMovidaColor

/**
 * Highlighted-card implementation of ItemSelectAdapter
 */
class HighlightedItemAdapter(recyclerView: RecyclerView, callback: (GroupItem) -> Unit) :
    ItemSelectAdapter(recyclerView, callback) {

    override fun updateSelectionIcon(itemView: View, isSelected: Boolean, code: String?) {
        if (isSelected) {
            // Selected state
            itemView.findViewById<ImageView>(ResourceIdsBlockA.selectButton).setImageDrawable(
                ContextCompat.getDrawable(
                    itemView.context, DrawableIds.radioOn
                )
            )
        } else {
            // Unselected state
            itemView.findViewById<ImageView>(ResourceIdsBlockA.selectButton).setImageDrawable(
                ContextCompat.getDrawable(
                    itemView.context, DrawableIds.radioOff
                )
            )
        }
    }

    override fun bindActions(itemView: View, item: GroupItem) {
        // Set highlighted colors
        itemView.findViewById<ConstraintLayout>(ResourceIdsBlockA.rootContainer).setBackgroundColor(
            itemView.context?.getColor(ColorResources.highlightBackground) ?: 0
        )
        // bindActions runs last in the base onBind, so this card color and the background above
        // replace the promotion or white card color set there.
        itemView.findViewById<CardView>(ResourceIdsBlockA.cardContainer).setMovidaColor()

        // Configure selection button
        itemView.findViewById<ImageView>(ResourceIdsBlockA.selectButton).setOnClickListener {
            onSelectClick(itemView, item, it)
        }
    }

    private fun onSelectClick(itemView: View, item: GroupItem, view: View) {
        // Passing false makes selectItem flip this item alone, so several rows can be selected at
        // once despite the radio icons. Nothing happens when verifyConnection reports false.
        itemView.context.verifyConnection {
            if (it) {
                selectItem(itemView, item, false)
            }
        }
    }
}
