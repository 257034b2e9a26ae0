/*
 * Describes a rental's pickup and return stores and its planned period text, read from JSON keys
 * into private properties. The day count is kept only for equality, copy and toString.
 */
package app.booking.model

import com.google.gson.annotations.SerializedName

data class RentalPeriod(
    @SerializedName("devolucao") private val returnStore: Store?,
    @SerializedName("numeroDiarias") private val dayCount: Int,
    @SerializedName("periodoPrevisto") private val plannedPeriod: String,
    @SerializedName("retirada") private val pickupStore: Store?
) {
    /**
     * Either store may be null, so callers must check before reading its fields.
     */
    fun getReturnStore(): Store? {
        return returnStore
    }

    fun getPlannedPeriod(): String {
        return plannedPeriod
    }

    fun getPickupStore(): Store? {
        return pickupStore
    }

    // String form uses the JSON field names
    override fun toString(): String {
        return "Periodos(devolucao=$returnStore, numeroDiarias=$dayCount, periodoPrevisto=$plannedPeriod, retirada=$pickupStore)"
    }
}
