/*
 * Per-period rental values that Gson maps from snake_case keys. Callers can read only the period,
 * the daily count and the daily equipment total; the daily and monthly amounts stay private.
 */
package app.model.rental

import com.google.gson.annotations.SerializedName

/**
 * Unlike the other rental models, this class does not implement Serializable, so Java
 * serialization fails if it is placed in a serialized object graph.
 */
class PeriodValues {
    @SerializedName(value = "periodo")
    val periodo: String? = null

    @SerializedName(value = "diarias")
    val dailyCount: Int? = null

    @SerializedName(value = "valor_diaria")
    private val dailyValue: Double? = null

    @SerializedName(value = "valor_mensal")
    private val monthlyValue: Double? = null

    @SerializedName(value = "valor_mensal_total")
    private val monthlyTotal: Double? = null

    @SerializedName(value = "valor_mensal_nacional_total")
    private val monthlyNationalTotal: Double? = null

    @SerializedName(value = "valor_mensal_equips_total")
    private val monthlyEquipsTotal: Double? = null

    @SerializedName(value = "valor_mensal_nacional_equips_total")
    private val monthlyNationalEquipsTotal: Double? = null

    @SerializedName(value = "valor_diaria_equips_total")
    val dailyEquipsTotal: Double? = null

}
