/*
 * Turns a loyalty history response into a FidelityHistory for display. Each statement entry
 * becomes a HistoryItem: its transaction timestamp is split into a zero-padded day and a
 * capitalized short month name, and its type marks it as a credit or a reversal. Expiry dates are
 * reformatted into the device's short date style. The update date and time record when the mapping
 * ran.
 */
package app.statement

import app.loyalty.ResponseFidelityUserHistory
import fidelity.FidelityHistory
import velralin.com.baseproject.toolbox.extentions.vars.capitalizeText
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class StatementMapper {

    /**
     * Builds a new formatter on each call using the default locale; text that does not match the
     * pattern makes parse throw ParseException.
     */
    private fun parseDate(strDate: String, format: String): Date {
        val sdf = SimpleDateFormat(format)
        return sdf.parse(strDate)!!
    }

    fun toModel(data: ResponseFidelityUserHistory): FidelityHistory {
        // One Calendar is reused for all entries; each iteration sets its time before reading the
        // day and month from it.
        val calendar = Calendar.getInstance()
        val dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault())
        val listH = ArrayList<FidelityHistory.HistoryItem>()

        data.statementList.forEach { c ->
            calendar.time = parseDate(c.transactionDate, isoDateTimePattern)
            listH.add(
                FidelityHistory.HistoryItem(
                    // Credits and debit reversals add points back
                    isCredit = c.indType == "credito" || c.indType == "debito_estorno",
                    points = c.points.toString(),
                    day = String.format("%02d", calendar[Calendar.DAY_OF_MONTH]),
                    month = calendar.getDisplayName(
                        Calendar.MONTH, Calendar.SHORT, Locale.getDefault()
                    ).capitalizeText() ?: "",
                    transactionDesc = if (c.indType == "debito_estorno" || c.indType == "credito_estorno") "Estorno" else c.transactionDesc,
                    creditDataExpire = if (c.expirationDate.isEmpty()) {
                        ""
                    } else {
                        // The expiration date is parsed with the day/month/year pattern, while
                        // transaction dates use the ISO pattern.
                        dateFormat.format(
                            parseDate(
                                c.expirationDate,
                                localDateTimePattern
                            )
                        )
                    },
                    rentID = c.reservationCode
                )
            )
        }

        return FidelityHistory(
            plan = data.wallet.level,
            totalPoints = data.totalPoints,
            updateDate = dateFormat.format(Date()),
            updateTime = SimpleDateFormat("HH:mm").format(Date()),
            expiringPoints = data.expiringPoints?.expiringPoints,
            expirationDate = data.expiringPoints?.expirationDate?.let {
                dateFormat.format(
                    parseDate(
                        it,
                        isoDateTimePattern
                    )
                )
            },
            historyList = listH.toList()
        )
    }

    companion object {
        private const val localDateTimePattern: String = "dd/MM/yyyy HH:mm"
        private const val isoDateTimePattern: String = "yyyy-MM-dd HH:mm:ss"
    }
}
