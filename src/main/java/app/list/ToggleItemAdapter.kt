/*
 * Shows a selectable item list with radio icons in which, after any tap, at most one row is
 * selected. The select button calls selectItem in toggle mode, which clears every item before
 * flipping the tapped one.
 */
package app.list

import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.reservation.model.GroupItem
import app.resources.DrawableIds
import app.resources.ResourceIdsBlockA
import velralin.com.baseproject.toolbox.extentions.system.verifyConnection

/**
 * Toggle implementation of ItemSelectAdapter
 */
class ToggleItemAdapter(recyclerView: RecyclerView, callback: (GroupItem) -> Unit) :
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
        // Configure selection button
        itemView.findViewById<ImageView>(ResourceIdsBlockA.selectButton).setOnClickListener {
            onToggleClick(itemView, item, it)
        }
    }

    private fun onToggleClick(itemView: View, item: GroupItem, view: View) {
        itemView.context.verifyConnection {
            if (it) {
                // Tapping the selected row leaves nothing selected. Tapping another row makes it
                // the only selected one, and notifyDataSetChanged in selectItem redraws the rest.
                // Nothing happens when verifyConnection reports false.
                selectItem(itemView, item, true)
            }
        }
    }
}
