/*
 * Shows a dialog for choosing a rental status filter and reports the choice through the callback.
 * The spinner lists a placeholder followed by localized status labels. Each selection updates the
 * local statusCode and enables or disables the save button. Save dismisses the dialog and passes a
 * ReservationFilter carrying statusCode, cancel passes one with clearFilter set, and back only
 * dismisses.
 */
package app.rent.ui

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import android.widget.Spinner
import app.R
import app.booking2.ReservationFilter
import velralin.com.baseproject.coreUi.view.custom.ButtonOrange
import velralin.com.baseproject.coreUi.view.custom.ButtonTransparent
import velralin.com.baseproject.coreUi.view.dialog.CoreDialogs
import velralin.com.baseproject.toolbox.extentions.system.safeShow
import velralin.com.baseproject.toolbox.extentions.view.createList
import velralin.com.baseproject.toolbox.extentions.view.setSafeOnClickListener

fun Activity.showStatusDialog(
    callback: (ReservationFilter) -> Unit
) {
    // The `!!` throws if createCustomDialog returns null, so no listener below is ever attached to
    // a missing dialog.
    val dialog = CoreDialogs.createCustomDialog(this, R.layout.dialog_rent_status)!!
    // The selection listener writes this value and the save listener reads it at click time, so
    // save always sends the latest selection.
    var statusCode: Int? = null
    val statusList = ArrayList<String>()
    statusList.add("Selecione um status")
    statusList.add(resources.getString(R.string.rent_status_all))
    statusList.add(resources.getString(R.string.rent_status_finished))
    statusList.add(resources.getString(R.string.rent_status_progress))
    statusList.add(resources.getString(R.string.rent_status_created))
    statusList.add(resources.getString(R.string.rent_status_canceled))

    dialog.findViewById<Spinner>(R.id.status_spinner).createList(statusList) {
        // `it` is the selected index. Choosing the placeholder disables save and resets the code
        // to null.
        when (statusList[it]) {
            "Selecione um status" -> {
                dialog.findViewById<ButtonOrange>(R.id.save_button).isEnabled = false
                statusCode = null
            }
            else -> {
                dialog.findViewById<ButtonOrange>(R.id.save_button).isEnabled = true
                // For example, choosing the rent_status_progress label yields 3, and any unmatched
                // label yields null.
                statusCode = statusList[it].toStatusCode(this)
            }
        }
    }

    // Back closes the dialog without invoking the callback, so the current filter stays as it is.
    dialog.findViewById<ImageView>(R.id.back_button).setSafeOnClickListener {
        dialog.dismiss()
    }
    dialog.findViewById<ButtonTransparent>(R.id.cancel_button).setSafeOnClickListener {
        dialog.dismiss()
        callback.invoke(ReservationFilter(clearFilter = true))
    }
    dialog.findViewById<ButtonOrange>(R.id.save_button).setSafeOnClickListener {
        dialog.dismiss()
        callback.invoke(
            ReservationFilter(
                status = statusCode
            )
        )
    }
    dialog.safeShow()
}

// Maps a status label shown in the spinner to its filter code.
private fun String.toStatusCode(context: Context): Int? {
    // Compares by string equality against each resource label: finished gives 2, canceled 4 and
    // created 0.
    return when (this) {
        context.resources.getString(R.string.rent_status_all) -> 1
        context.resources.getString(R.string.rent_status_finished) -> 2
        context.resources.getString(R.string.rent_status_canceled) -> 4
        context.resources.getString(R.string.rent_status_progress) -> 3
        context.resources.getString(R.string.rent_status_created) -> 0
        else -> null
    }
}
