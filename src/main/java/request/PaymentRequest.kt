/*
 * Gson writes the private fields under the server's keys, and the setters are the only way to fill
 * them. Callers therefore build the body step by step. With a Gson that does not serialize nulls,
 * any field left unset is left out of the JSON.
 */
package request

import com.google.gson.annotations.SerializedName

/**
 * Body of the club's change-of-payment call: the membership code with either a saved card or the
 * data of a new one.
 */
class PaymentRequest {
    @SerializedName("AdesaoID")
    private var code: String? = null

    @SerializedName("CartaoID")
    private var cardId: String? = null

    /**
     * flagId is the only numeric field and is sent as a JSON number. Every other field is sent as
     * a string.
     */
    @SerializedName("BandeiraID")
    private var flagId: Int? = null

    @SerializedName("NumeroCartao")
    private var number: String? = null

    /**
     * The card number, CVV and expiry go out exactly as given, with no format checked here.
     */
    @SerializedName("CVV")
    private var cvv: String? = null

    @SerializedName("Validade")
    private var date: String? = null

    @SerializedName("DeviceFingerprintID")
    private var deviceFingerprintId: String? = null

    @SerializedName("Ip")
    private var ip: String? = null

    fun setCode(code: String?) {
        this.code = code
    }

    fun setCardId(cardId: String?) {
        this.cardId = cardId
    }

    fun setFlagId(flagId: Int?) {
        this.flagId = flagId
    }

    fun setNumber(number: String?) {
        this.number = number
    }

    fun setCvv(cvv: String?) {
        this.cvv = cvv
    }

    fun setDate(date: String?) {
        this.date = date
    }

    fun setDeviceFingerprintId(deviceFingerprintId: String?) {
        this.deviceFingerprintId = deviceFingerprintId
    }

    fun setIp(ip: String?) {
        this.ip = ip
    }
}
