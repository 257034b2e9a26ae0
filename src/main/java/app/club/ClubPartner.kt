/*
 * Holds one club partner record as Gson reads it, mapping each JSON key through @SerializedName
 * onto a mutable property, and renders it as text labelled with the JSON key names.
 */
package app.club

import com.google.gson.annotations.SerializedName

data class ClubPartner(
    @SerializedName("ParceiroClubeMovidaID") var partnerId: Int,
    @SerializedName("Nome") var name: String,
    @SerializedName("Descricao") var description: String,
    @SerializedName("Categoria") var category: Int,
    @SerializedName("Logo") var logo: String,
    @SerializedName("Porcentagem") var percentage: Int,
    @SerializedName("DescDesconto") var discountDescription: String,
    @SerializedName("Link") var link: String,
    @SerializedName("Ordem") var order: Int
) {
    /**
     * Labels use the JSON key spellings rather than the Kotlin property names.
     */
    override fun toString(): String =
        "MovidaClubPartner(parceiroClubeMovidaID=$partnerId, nome=$name, descricao=$description, categoria=$category, logo=$logo, porcentagem=$percentage, descDesconto=$discountDescription, link=$link, ordem=$order)"
}
