/*
 * Holds one cart item's tracking data; strings default to empty and quantity to one.
 */
package velralin.com.baseproject.marketing.track.models

data class TrackEventAddToCart(
    var userID: String = "",
    var produtoID: String = "",
    var localRetiradaCodigoIata: String? = "",
    var localDevolucaoCodigoIata: String? = "",
    var dataRetirada: String = "",
    var dataDevolucao: String = "",
    var itemCategoria: String = "",
    var itemNome: String = "",
    var valorTotal: Double = 0.0,
    var quantidade: Long = 1,
    val CURRENCY: String = "BRL"
)
