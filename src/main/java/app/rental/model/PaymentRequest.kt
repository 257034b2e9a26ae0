/*
 * Holds the fields of a payment call, filled through setters and read only by Gson, which writes
 * each under its JSON key such as PlanoID or Parcelas. There are no getters, so callers set values
 * and then hand the object to serialization. Every field carries @Expose, so each is kept even
 * when Gson writes only exposed fields.
 */
package app.rental.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PaymentRequest {
    @SerializedName("PlanoID")
    @Expose
    private var planId: String? = null

    @SerializedName("ValorID")
    @Expose
    private var valueId: String? = null

    @SerializedName("TipoID")
    @Expose
    private var typeId: String? = null

    /**
     * Boxed Int, so an unset count stays null rather than 0.
     */
    @SerializedName("Parcelas")
    @Expose
    private var installments: Int? = null

    @SerializedName("Ip")
    @Expose
    private var ip: String? = null

    @SerializedName("CartaoID")
    @Expose
    private var cardId: String? = null

    @SerializedName("AntiFraudeID")
    @Expose
    private var antiFraudId: String? = null

    @SerializedName("DeviceFingerprintID")
    @Expose
    private var deviceFingerprintId: String? = null

    /**
     * No setter exists, so this keeps its true default and is sent as NewJob true.
     */
    @SerializedName("NewJob")
    @Expose
    private var newJob = true

    fun setAntiFraudId(antiFraudId: String?) {
        this.antiFraudId = antiFraudId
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

    fun setInstallments(installments: Int?) {
        this.installments = installments
    }

    fun setPlanId(planId: String?) {
        this.planId = planId
    }

    fun setTypeId(typeId: String?) {
        this.typeId = typeId
    }

    fun setValueId(valueId: String?) {
        this.valueId = valueId
    }
}
