/*
 * Gson-mapped extension texts of a vehicle offer, namely group and short descriptions, a status
 * and a date, with a readable toString for logging.
 */
package app.model.rental

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Classes para mapear o JSON
 */
class TpaExtensions : Serializable {
    @SerializedName("DescricaoGrupo")
    val groupDescription: String? = null

    @SerializedName("DescricaoCurta")
    val shortDescription: String? = null

    @get:SerializedName("statusRS")
    @SerializedName("StatusRS")
    val statusRs: String? = null

    @SerializedName("Data")
    private val date: String? = null

    /**
     * Prints each of the four fields wrapped in single quotes, and a null field prints as null.
     */
    override fun toString(): String {
        return "TPA_Extensions{" +
                "descricaoGrupo='" + groupDescription + '\''.toString() +
                ", descricaoCurta='" + shortDescription + '\''.toString() +
                ", statusRS='" + statusRs + '\''.toString() +
                ", data='" + date + '\''.toString() +
                '}'.toString()
    }
}
