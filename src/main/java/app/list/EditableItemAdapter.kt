/*
 * Shows a selectable item list with checkbox icons, where tapping a row flips only that row. Rows
 * with code "DEL" also carry a text field, and edits to it are reported through deliveryCallback.
 * The base adapter binds each row by calling updateSelectionIcon and then bindActions. bindActions
 * wires the increment, decrement and select buttons to the base quantity and selection methods,
 * each behind a connection check. The field's text comes from inputText, which replaceItems swaps
 * along with the list.
 */
package app.list

import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.RecyclerView
import app.reservation.model.GroupItem
import app.resources.DrawableIds
import app.resources.ResourceIdsBlockA
import velralin.com.baseproject.toolbox.extentions.system.verifyConnection
import velralin.com.baseproject.toolbox.extentions.view.hideView
import velralin.com.baseproject.toolbox.extentions.view.showView

/**
 * Editable implementation of ItemSelectAdapter
 */
class EditableItemAdapter(
    recyclerView: RecyclerView, private var inputText: String?, private val hideLabel: Boolean,
    callback: (GroupItem) -> Unit, private val deliveryCallback: (String) -> Unit
) : ItemSelectAdapter(recyclerView, callback) {
    /**
     * Stores the new text before the items are replaced, so rows bound for the new list fill the
     * "DEL" field with it.
     */
    fun replaceItems(items: List<GroupItem>, inputText: String?) {
        this.inputText = inputText
        addAllWithClear(items)
    }

    override fun updateSelectionIcon(itemView: View, isSelected: Boolean, code: String?) {
        if (isSelected) {
            // Selected state
            itemView.findViewById<ImageView>(ResourceIdsBlockA.selectButton).setImageDrawable(
                ContextCompat.getDrawable(
                    itemView.context, DrawableIds.checkboxOn
                )
            )

            // Only shows the delivery container here; hiding it on deselection is left to the base
            // adapter's selectItem and onBind.
            if(code == "DEL") {
                showDeleteButton(itemView)
            }
        } else {
            // Unselected state
            itemView.findViewById<ImageView>(ResourceIdsBlockA.selectButton).setImageDrawable(
                ContextCompat.getDrawable(
                    itemView.context, DrawableIds.checkboxOff
                )
            )
        }
    }

    override fun bindActions(itemView: View, item: GroupItem) {
        // The label is shown again on every bind because a recycled row may have had it hidden for
        // a "DEL" item.
        showView(itemView.findViewById<TextView>(ResourceIdsBlockA.itemLabel))

        if (item.code == "DEL") {
            val deliveryInput = itemView.findViewById<EditText>(ResourceIdsBlockA.deliveryInput)
            (deliveryInput.getTag(ResourceIdsBlockA.deliveryInput) as? TextWatcher)?.let {
                deliveryInput.removeTextChangedListener(it)
            }
            deliveryInput.setText(inputText)
            // Added after setText, so only user edits reach deliveryCallback, not the restored
            // text; a null Editable is reported as an empty string.
            val watcher = deliveryInput.doAfterTextChanged { deliveryCallback.invoke(it?.toString() ?: "") }
            deliveryInput.setTag(ResourceIdsBlockA.deliveryInput, watcher)
            if (hideLabel) {
                hideView(itemView.findViewById<TextView>(ResourceIdsBlockA.itemLabel))
            }
        }

        // Configure decrement button
        itemView.findViewById<ImageView>(ResourceIdsBlockA.decrementButton).setOnClickListener {
            onDecrementClick(itemView,item, it)
        }

        // Configure increment button
        itemView.findViewById<ImageView>(ResourceIdsBlockA.incrementButton).setOnClickListener {
            onIncrementClick(itemView,item, it)
        }

        // Configure selection button
        itemView.findViewById<ImageView>(ResourceIdsBlockA.selectButton).setOnClickListener {
            onSelectClick(itemView, item, it)
        }
    }

    private fun onDecrementClick(itemView: View, item: GroupItem, view: View) {
        // The quantity changes only when verifyConnection hands back true; otherwise the tap is
        // dropped.
        itemView.context.verifyConnection {
            if (it) {
                decrementItem(itemView, item)
            }
        }
    }

    private fun onIncrementClick(itemView: View, item: GroupItem, view: View) {
        itemView.context.verifyConnection {
            if (it) {
                incrementItem(itemView, item)
            }
        }
    }

    private fun onSelectClick(itemView: View, item: GroupItem, view: View) {
        itemView.context.verifyConnection {
            if (it) {
                selectItem(itemView, item, false)
            }
        }
    }
}
