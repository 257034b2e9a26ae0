/*
 * Holds a loaded flag, a total, and a list of per-plan credits.
 */
package app.rent.group

class CreditSummary {

    var loaded = false
    var total = 0
    val credits = ArrayList<Credit>()

    data class Credit(val plan: String, val credit: Int)
}
