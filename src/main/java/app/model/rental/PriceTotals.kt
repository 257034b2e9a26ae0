/*
 * Serializable aggregate of rental totals: day count, period values, equipment, taxes, averages
 * and discount, mapped from snake_case JSON keys. Every value is nullable, so a missing key leaves
 * null rather than zero.
 */
package app.model.rental

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PriceTotals : Serializable {
    @SerializedName(value = "numero_total_diarias")
    private val totalDays: Int? = null

    @SerializedName(value = "valor_total_diarias_periodos")
    private val totalDailyPeriodsValue: Double? = null

    @SerializedName(value = "valor_total_periodos_equips")
    private val totalEquipsPeriodsValue: Double? = null

    @SerializedName(value = "valor_total_taxa_periodos")
    private val totalTaxPeriodsValue: Double? = null

    /**
     * The only public property: the combined period, equipment and tax total. The other totals and
     * averages are parsed but cannot be read outside the class.
     */
    @SerializedName(value = "valor_total_periodos_equips_taxa")
    val totalEquipsTaxPeriodsValue: Double? = null

    @SerializedName(value = "valor_medio_periodos_taxa")
    private val averagePeriodsTaxValue: Double? = null

    @SerializedName(value = "valor_medio_diaria_periodos")
    private val averageDailyPeriodsValue: Double? = null

    @SerializedName(value = "valor_medio_diaria_periodos_taxa")
    private val averageDailyPeriodsTaxValue: Double? = null

    @SerializedName(value = "desconto_total")
    private val totalDiscount: Double? = null

}
