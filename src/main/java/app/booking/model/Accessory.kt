/*
 * Holds one priced line item as Gson reads it from JSON, with each property bound to its key by
 * the SerializedName annotation.
 */
package app.booking.model

import com.google.gson.annotations.SerializedName

data class Accessory(
    @SerializedName(value = "titulo")
    val title: String,
    @SerializedName(value = "descricao")
    val description: String,
    @SerializedName(value = "qtd")
    val quantity: Int,
    @SerializedName(value = "valorTaxa")
    val taxValue: Double,
    @SerializedName(value = "valorTotal")
    val totalValue: Double,
    @SerializedName(value = "valorTotalDesconto")
    val discountedTotalValue: Double,
    @SerializedName(value = "valorUnitario")
    val unitValue: Double
) {
    /**
     * Labels each value with its serialized key rather than the Kotlin property name, so logged
     * output matches the JSON payload.
     */
    override fun toString(): String =
        "Acessorio(titulo=$title, descricao=$description, qtd=$quantity, valorTaxa=$taxValue, valorTotal=$totalValue, valorTotalDesconto=$discountedTotalValue, valorUnitario=$unitValue)"
}
