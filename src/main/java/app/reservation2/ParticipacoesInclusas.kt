/*
 * Holds the ParticipacoesInclusas object nested in InfoReserva. Gson maps each key to a list, so
 * the JSON carries one array per attribute rather than an array of records.
 */
package app.reservation2

import com.google.gson.annotations.SerializedName

data class ParticipacoesInclusas(
    @SerializedName("ParticipacaoID") private val participacaoID: List<Int>,
    @SerializedName("Sigla") private val sigla: List<String>,
    @SerializedName("Participacao") private val participacao: List<String>,
    @SerializedName("StatusID") private val statusID: List<Int>,
    @SerializedName("Valor") private val valor: List<Double>,
    @SerializedName("Total") private val total: List<Double>
)
