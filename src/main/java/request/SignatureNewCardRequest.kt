/*
 * Has the same shape as the saved-card sign-up, except that the card id is replaced by the new
 * card's brand, number, CVV and expiry. Each value is set through its own setter and written by
 * Gson under the server's key.
 */
package request

import com.google.gson.annotations.SerializedName

/**
 * Body of the club sign-up paid with a card typed in for it.
 */
class SignatureNewCardRequest {
    @SerializedName("PlanoID")
    private var code: Int? = null

    @SerializedName("TipoPagamento")
    private var paymentType: String? = null

    /**
     * BandeiraID is sent as a number, while number, CVV and expiry are sent as strings.
     */
    @SerializedName("BandeiraID")
    private var flagId: Int? = null

    @SerializedName("NumeroCartao")
    private var number: String? = null

    @SerializedName("CVV")
    private var cvv: String? = null

    /**
     * The expiry is sent in whatever string form the caller passes. Nothing here checks its
     * format.
     */
    @SerializedName("Validade")
    private var date: String? = null

    @SerializedName("DeviceFingerprintID")
    private var deviceFingerprintId: String? = null

    @SerializedName("Ip")
    private var ip: String? = null

    fun setCode(code: Int?) {
        this.code = code
    }

    fun setPaymentType(paymentType: String?) {
        this.paymentType = paymentType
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
