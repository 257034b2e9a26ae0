/*
 * Builds the sign-up body through setters on private fields, which Gson writes under the server's
 * keys. The plan goes out as a number under PlanoID; everything else goes out as strings.
 */
package request

import com.google.gson.annotations.SerializedName

/**
 * Body of the club sign-up paid with a saved card.
 */
class SignatureCardRequest {
    /**
     * This field is called code but is sent as PlanoID. It is an Int, unlike the string code that
     * PaymentRequest sends as AdesaoID.
     */
    @SerializedName("PlanoID")
    private var code: Int? = null

    @SerializedName("TipoPagamento")
    private var paymentType: String? = null

    @SerializedName("CartaoID")
    private var cardId: String? = null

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

    fun setCardId(cardId: String?) {
        this.cardId = cardId
    }

    fun setDeviceFingerprintId(deviceFingerprintId: String?) {
        this.deviceFingerprintId = deviceFingerprintId
    }

    fun setIp(ip: String?) {
        this.ip = ip
    }
}
