/*
 * Record decoded by Gson with no accessors declared. Valor is the only non-null field, and every
 * field, Valor and QtdeParcelas included, is held as a string, so any arithmetic must parse it
 * first.
 */
package booking

import com.google.gson.annotations.SerializedName

data class PrePagamento(
    @SerializedName("LancamentoID") private val lancamentoID: String?,
    @SerializedName("Valor") private val valor: String,
    @SerializedName("DataLancamento") private val dataLancamento: String?,
    @SerializedName("FormaPagto") private val formaPagto: String?,
    @SerializedName("QtdeParcelas") private val qtdeParcelas: String?,
    @SerializedName("CartaoID") private val cartaoID: String?,
    @SerializedName("CartaoNro") private val cartaoNro: String?,
    @SerializedName("Origem") private val origem: String?
)
