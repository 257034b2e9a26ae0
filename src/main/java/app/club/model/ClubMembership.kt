/*
 * Gson model of a club membership record, where each property maps one JSON key. Public properties
 * expose only a getter, and the private ones are still filled by Gson but cannot be read outside
 * the class. Properties start at null or false, so a key missing from the reply leaves that
 * default in place.
 */
package app.club.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ClubMembership {
    /**
     * Defaults to false, so a reply without BloqueioDeAcoes reads as not blocked.
     */
    @SerializedName("BloqueioDeAcoes")
    @Expose
    var isActionsBlocked = false
        private set

    @SerializedName("MembroDesde")
    @Expose
    private var memberSince: String? = null

    @SerializedName("AdesaoID")
    @Expose
    var adhesionId: String? = null
        private set

    /**
     * Typed Any?, so Gson fills it with whatever JSON shape arrives, such as a string, number, map
     * or list.
     */
    @SerializedName("DataCancelamento")
    @Expose
    private var cancellationDate: Any? = null

    @SerializedName("ProximoPagamento")
    @Expose
    var nextPayment: String? = null
        private set

    @SerializedName("Valor")
    @Expose
    var value: String? = null
        private set

    @SerializedName("FimCarencia")
    @Expose
    private var graceEnd: Boolean? = null

    @SerializedName("PlanoTitulo")
    @Expose
    var planTitle: String? = null
        private set

    /**
     * This id is an Int?, while the other ids here are strings.
     */
    @SerializedName("PlanoID")
    @Expose
    var planId: Int? = null
        private set

    @SerializedName("A009_PlanosClubeMovidaID")
    @Expose
    private var clubPlanId: String? = null

    @SerializedName("TaxaCancelamento")
    @Expose
    private var cancellationFee: String? = null

    @SerializedName("Desconto")
    @Expose
    var discount: String? = null
        private set

    @SerializedName("AgenciaID")
    @Expose
    private var agencyId: String? = null

    @SerializedName("MessagePassword")
    @Expose
    private var messagePassword: String? = null

    @SerializedName("data_adesao")
    @Expose
    private var adhesionDate: String? = null

    @SerializedName("FinalCartao")
    @Expose
    var cardLastDigits: String? = null
        private set

    @SerializedName("BandeiraID")
    @Expose
    var cardBrandId: String? = null
        private set

    @SerializedName("data_vencimento")
    @Expose
    private var dueDate: String? = null

    /**
     * Also Any?, so this class does not fix its JSON shape.
     */
    @SerializedName("CondutoresAdicionais")
    @Expose
    private var additionalDrivers: Any? = null

    @SerializedName("StatusID")
    @Expose
    private var statusId: String? = null

    @SerializedName("Aprovado")
    @Expose
    private var approved: String? = null

    @SerializedName("Status")
    @Expose
    var status: String? = null
        private set

    @SerializedName("TempoVigencia")
    @Expose
    private var validityDuration: String? = null

    @SerializedName("Pontuacao")
    @Expose
    var points: String? = null
        private set

    @SerializedName("PeriodoTeste")
    @Expose
    private var trialPeriod: String? = null

    @SerializedName("Bonus")
    @Expose
    var bonus: String? = null
        private set

    @SerializedName("ValorDesc")
    @Expose
    var discountedValue: String? = null
        private set
}
