/*
 * Holds a reservation's monetary totals read from JSON, with each key mapped through
 * @SerializedName onto a private property. Getters return the stored values without recomputing or
 * cross-checking them. Nullable amounts stay null when handed out, so callers must tell a missing
 * value from zero. The general reservation totals and the discount amount are reachable only
 * through toString, equality and copy.
 */
package app.booking.model

import com.google.gson.annotations.SerializedName

data class Totals(
    @SerializedName("totalComTaxa") private val totalWithFee: Double?,
    @SerializedName("totalComDesconto") private val totalWithDiscount: Double,
    @SerializedName("desconto") private val discount: Double?,
    @SerializedName("diaria") private val dailyRate: Double?,
    @SerializedName("diariaQtd") private val dailyRateCount: Int,
    @SerializedName("totalDiarias") private val totalDailyCost: Double,
    @SerializedName("percentualDesconto") private val discountPercent: Double,
    @SerializedName("valorCaucaoSemProtecao") private val depositWithoutProtection: Double,
    @SerializedName("valorCaucao") private val deposit: Double,
    @SerializedName("produtos") private val products: Double?,
    @SerializedName("protecoes") private val protections: Double?,
    @SerializedName("reservaGeralComTaxa") private val totalReservationWithFee: Double?,
    @SerializedName("reservaGeralComTaxaEDesconto")private val totalReservationWithFeeAndDiscount: Double?,
    @SerializedName("taxaAdmFilial") private val branchAdminFee: Double,
    @SerializedName("totalTaxaAdm") private val totalAdminFee: Double?
) {

    fun getDailyRate(): Double? {
        return dailyRate
    }

    /**
     * The count is an Int kept apart from the daily rate and the total daily cost. Nothing here
     * multiplies them, so all three are reported as received.
     */
    fun getDailyRateCount(): Int {
        return dailyRateCount
    }

    fun getDiscountPercent(): Double {
        return discountPercent
    }

    fun getProducts(): Double? {
        return products
    }

    fun getProtections(): Double? {
        return protections
    }

    fun getBranchAdminFee(): Double {
        return branchAdminFee
    }

    fun getTotalWithDiscount(): Double {
        return totalWithDiscount
    }

    fun getTotalWithFee(): Double? {
        return totalWithFee
    }

    fun getTotalDailyCost(): Double {
        return totalDailyCost
    }

    fun getTotalAdminFee(): Double? {
        return totalAdminFee
    }

    /**
     * Two deposit amounts are kept separately, one with and one without protection. Neither is
     * derived from the other or from the protections total.
     */
    fun getDeposit(): Double {
        return deposit
    }

    fun getDepositWithoutProtection(): Double {
        return depositWithoutProtection
    }

    // String form uses the JSON field names
    override fun toString(): String {
        return "Totais(totalComTaxa=$totalWithFee, totalComDesconto=$totalWithDiscount, desconto=$discount, diaria=$dailyRate" +
                ", diariaQtd=$dailyRateCount, totalDiarias=$totalDailyCost, percentualDesconto=$discountPercent, valorCaucaoSemProtecao=" +
                "$depositWithoutProtection, valorCaucao=$deposit, produtos=$products, protecoes=$protections, reservaGeralComTaxa=$totalReservationWithFee" +
                ", reservaGeralComTaxaEDesconto=$totalReservationWithFeeAndDiscount, taxaAdmFilial=$branchAdminFee, totalTaxaAdm=$totalAdminFee)"
    }
}
