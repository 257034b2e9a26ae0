/*
 * Request body for the bank-slip lookup. Gson writes the private cpf field under the key "cpf".
 */
package app.bankslip

import com.google.gson.annotations.SerializedName

data class RequestBankSlip(
    @SerializedName("cpf")
    private val cpf: String
)
