/*
 * Gson model of one payment entry of a club membership. Due date, value, plan and status are
 * readable from outside. The ids, validity period, payment date and card number are parsed but
 * kept private with no getter.
 */
package app.club.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PaymentEntry {
    @SerializedName("C038_LancamentosID")
    @Expose
    private var lancamentosId: String? = null

    @SerializedName("C038_AdesoesClubeMovidaID")
    @Expose
    private var clubAdhesionId: String? = null

    @SerializedName("DataDeVencimento")
    @Expose
    var dueDate: String? = null
        private set

    @SerializedName("PeriodoVigencia")
    @Expose
    private var validityPeriod: String? = null

    @SerializedName("DataDePagamento")
    @Expose
    private var paymentDate: String? = null

    @SerializedName("Valor")
    @Expose
    var value: String? = null
        private set

    @SerializedName("NroCartaoDeCredito")
    @Expose
    private var cardNumber: String? = null

    @SerializedName("A009_PlanosClubeMovidaID")
    @Expose
    private var planId: String? = null

    @SerializedName("Plano")
    @Expose
    var plan: String? = null
        private set

    /**
     * Status arrives as a raw string, and this class does not restrict its values.
     */
    @SerializedName("LancamentoStatus")
    @Expose
    var status: String? = null
        private set
}
