/*
 * Lets any Context open a date range picker by constructing DateRangePickerDialog. The pickup and
 * return stores, the current dates, and the change and confirm callbacks are passed through
 * unchanged.
 */
package ui.dialog

import android.content.Context
import app.dates.dialog.DateRangePickerDialog
import app.store.model.StoreSimpleItem
import dates.DateValues

fun Context.showDialog(
    localRetirada: StoreSimpleItem?,
    localDevolucao: StoreSimpleItem?,
    dates: DateValues?,
    callback: (DateValues) -> Unit,
    callbackConfirm: () -> Unit
) {
    // Nothing is returned, so callers cannot keep or dismiss the dialog from here.
    DateRangePickerDialog(
        this,
        localRetirada,
        localDevolucao,
        dates,
        callback,
        callbackConfirm
    )
}
