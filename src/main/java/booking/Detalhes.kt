/*
 * Groups the Veiculo, both FilialDetalhes, DadosCliente and Valores objects of one response as
 * Gson decodes them. Every part may be null, and getValores is the only accessor declared.
 */
package booking

import app.reservation2.Valores as ReservationValues
import com.google.gson.annotations.SerializedName

data class Detalhes(
    @SerializedName("Veiculo") private val veiculo: Veiculo?,
    @SerializedName("FilialRetirada") private val filialRetirada: FilialDetalhes?,
    @SerializedName("FilialDevolucao") private val filialDevolucao: FilialDetalhes?,
    @SerializedName("DadosCliente") private val dadosCliente: DadosCliente?,
    @SerializedName("Valores") private val valores: ReservationValues?
) {
    fun getValores(): ReservationValues? {
        return valores
    }
}
