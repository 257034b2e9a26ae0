/*
 * The envelope for a summary reply: a "status" flag and a list of Summary rows, each pairing
 * totals with a full Plan.
 */
package app.billing

import com.google.gson.annotations.SerializedName

class SummaryResponse {

    @SerializedName("status")
    val success: Boolean = false

    @SerializedName("data")
    val data: List<Summary>? = null

    /**
     * A nested class, not an inner one, so Gson can create Summary rows without an enclosing
     * SummaryResponse.
     */
    class Summary {

        @SerializedName("QuantidadeTotal")
        private val totalQuantity: Int = 0

        @SerializedName("SaldoTotal")
        val totalBalance: Int = 0

        @SerializedName("Plano")
        val plan: Plan? = null
    }
}
