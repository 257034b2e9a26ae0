/*
 * Gson model of a card subscription. Plan, validity end, value, card brand and card number are
 * readable from outside. validityStart is parsed but has no public accessor.
 */
package app.club.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CardSubscription {
    @SerializedName("Plano")
    @Expose
    var plan: String? = null
        private set

    @SerializedName("InicioVigencia")
    @Expose
    private var validityStart: String? = null

    @SerializedName("FimVigencia")
    @Expose
    var validityEnd: String? = null
        private set

    @SerializedName("Valor")
    @Expose
    var value: String? = null
        private set

    @SerializedName("Bandeira")
    @Expose
    var cardBrand: String? = null
        private set

    @SerializedName("NumeroCartao")
    @Expose
    var cardNumber: String? = null
        private set
}
