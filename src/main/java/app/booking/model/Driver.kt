/*
 * Describes a driver's contact and identity fields, all nullable so partial JSON still decodes;
 * personId is Int?, so an absent id reads as null, not 0.
 */
package app.booking.model

import com.google.gson.annotations.SerializedName

data class Driver(
    @SerializedName(value = "celular")
    val cellphone: String?,
    @SerializedName(value = "cnpj")
    val cnpj: String?,
    @SerializedName(value = "email")
    val email: String?,
    @SerializedName(value = "pessoaID")
    val personId: Int?,
    @SerializedName(value = "razaoSocial")
    val companyName: String?
) {
    override fun toString(): String =
        "Condutor(celular=$cellphone, cnpj=$cnpj, email=$email, pessoaID=$personId, razaoSocial=$companyName)"
}
