/*
 * Wraps the two top-level JSON objects, InfoReserva and InfoTotais, and exposes only the totals.
 */
package app.reservation2

import com.google.gson.annotations.SerializedName

data class Valores(
    @SerializedName("InfoReserva") private val infoReserva: InfoReserva,
    @SerializedName("InfoTotais") private val infoTotais: InfoTotais
) {
    fun getInfoTotais(): InfoTotais {
        return (infoTotais)
    }
}
