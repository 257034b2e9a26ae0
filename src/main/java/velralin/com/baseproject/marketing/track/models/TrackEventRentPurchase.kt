/*
 * Analytics payload for a completed rental reservation: reservation, coupon, pickup and return
 * IATA codes and dates, total, quantity and admin fee, with currency defaulting to BRL.
 */
package velralin.com.baseproject.marketing.track.models

data class TrackEventRentPurchase(
    var userID : String? = null,
    val reservaID : String = "",
    val cupom : String = "",
    val localRetiradaCodigoIata : String = "",
    val localDevolucaoCodigoIata : String = "",
    val dataRetirada : String = "",
    val dataDevolucao : String = "",
    val valorTotal : Double = 0.toDouble(),
    val quantidade : Long = 1,
    val taxAdm : Double = 0.0,
    val CURRENCY: String = "BRL"
)
