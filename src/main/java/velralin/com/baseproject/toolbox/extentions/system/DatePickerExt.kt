/*
 * Converts day/month/year strings joined by slashes and opens a date picker that returns the
 * chosen date in that same format.
 */
package velralin.com.baseproject.toolbox.extentions.system

import android.app.DatePickerDialog
import android.content.Context
import java.util.Calendar

/**
 * Reorders the parts, so "25/12/2000" becomes "2000-12-25"; input with fewer than three slash
 * parts throws IndexOutOfBoundsException.
 */
fun String.formatDateToFilter(): String {
    val split = this.split("/")
    return "${split[2]}-${split[1]}-${split[0]}"
}

/**
 * Keeps only day and month, so "25/12/2000" becomes "25/12".
 */
fun String.formatDateToShowTextView(): String {
    val split = this.split("/")
    return "${split[0]}/${split[1]}"
}

private fun formatNumber(number: Int) = String.format("%02d", number)

fun Context.showDatePicker(dateSelected: (String) -> Unit) {
    val dataAtual = Calendar.getInstance()
    // The picker opens on January 1 of the current year minus 19, and that same instant becomes
    // maxDate, so no later day can be picked.
    dataAtual.set(
        dataAtual.get(Calendar.YEAR) - 19,
        Calendar.JANUARY,
        1
    )
    val maxTime = dataAtual.time.time

    val ano = dataAtual.get(Calendar.YEAR)
    val mes = dataAtual.get(Calendar.MONTH)
    val dia = dataAtual.get(Calendar.DAY_OF_MONTH)

    val dialog =
        DatePickerDialog(this, { _, year, month, day ->
            dateSelected.invoke("${formatNumber(day)}/${formatNumber(month + 1)}/$year")
        }, ano, mes, dia)

    dialog.datePicker.maxDate = maxTime

    dialog.show()
}
