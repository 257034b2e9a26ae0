/*
 * Mutable request body that Gson turns into JSON, each property written under the key in its
 * @SerializedName; callers set the public properties before handing the object over.
 */
package velralin.com.baseproject.coreUi.view.generics.payment.repository.reservation

import com.google.gson.annotations.SerializedName

class RequestRentInsertCard {
    @SerializedName("Amount")
    var amount: Double? = null

    @SerializedName("BandeiraID")
    var bandeiraID: String? = null

    @SerializedName("CartaoID")
    var cartaoID: String? = null

    @SerializedName("ClienteID")
    var clienteID: String? = null

    @SerializedName("CardHolder")
    var cardHolder: String? = null

    @SerializedName("cpf")
    var cpf: String? = null

    @SerializedName("cvv")
    var cvv: String? = null

    @SerializedName("Validade")
    var validade: String? = null

    @SerializedName("Nro")
    var numeroCartao: String? = null

    @SerializedName("Tipo")
    var tipo: String? = null

    @SerializedName("ReservaID")
    var reservaId: String? = null

    @SerializedName("PlanoID")
    var planoID: String? = null

    /**
     * Unlike the nullable properties, which a default Gson leaves out when null, this Int is
     * always written, as 0 if never set.
     */
    @SerializedName("Produto")
    var produto: Int = 0

    @SerializedName("DeviceFingerprintID")
    var deviceFingerprintId: String? = null

    @SerializedName("CarteiraID")
    var carteiraId: String? = null

    @SerializedName("Valor")
    var valor: String? = null

    @SerializedName("Ip")
    var ip: String? = null

    var value: String? = null
        private set

    var reservaID: String? = null
        private set
}
