/*
 * Holds a fidelity account snapshot (plan, point totals, last update, expiring points) with its
 * history entries, all Serializable so the whole graph can be passed together.
 */
package fidelity

import java.io.Serializable

data class FidelityHistory(
    val plan: String?,
    val totalPoints: Int,
    val updateDate: String,
    val updateTime: String,
    val expiringPoints: Int?,
    val expirationDate: String?,
    val historyList: List<HistoryItem>
) : Serializable {
    /**
     * One credit or debit entry; points, day and month are kept as strings.
     */
    data class HistoryItem(
        val isCredit: Boolean,
        val points: String,
        val day: String,
        val month: String,
        val transactionDesc: String? = null,
        val creditDataExpire: String? = null,
        val rentID: String? = null,
        val detailsOpened: Boolean = false
    ) : Serializable
}
