/*
 * Groups three lists of Accessory records that share one item shape; each list is null when its
 * key is absent from the JSON.
 */
package app.booking.model

import com.google.gson.annotations.SerializedName

data class ContractedItems(
    @SerializedName(value = "acessorios")
    val accessories: List<Accessory>?,
    @SerializedName(value = "protecoes")
    val protections: List<Accessory>?,
    @SerializedName(value = "servicosAdicionais")
    val additionalServices: List<Accessory>?
) {
    override fun toString(): String =
        "Contratados(acessorios=$accessories, protecoes=$protections, servicosAdicionais=$additionalServices)"
}
