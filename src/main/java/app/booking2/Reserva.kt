/*
 * Holds one reservation as Gson reads it from a JSON object: each @SerializedName gives the key a
 * property is read from and written to, and @Expose keeps the field when Gson filters by exposure.
 * The nested PreAuthResponse, LegalEntity, AgencyInfo and CompanyInfo classes map the "respPreA"
 * and "pessoaJuridica" sub-objects in the same way. Every class implements Serializable so that
 * Java serialization can store it. The helper methods at the end derive values from the parsed
 * strings and read only already-set properties, so they can be called in any order.
 */
package app.booking2

import android.graphics.Bitmap
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor, and Gson builds
 * through it. Keys missing from the JSON therefore keep their defaults, such as "0" for
 * monthlyFlex and true for isIndividual. A key sent as an explicit JSON null still writes null,
 * even into a property typed as non-null. securityCode is typed Any, so Gson picks its runtime
 * type from the JSON value: a string gives a String, and a number gives a Double. The generated
 * equals and copy() cover every constructor property, including the mutable models, statusReserva
 * and qrCode.
 */
data class Reserva(
    @SerializedName("Modelos")
    @Expose
    var models: String = "",
    @SerializedName("StatusReserva")
    @Expose
    var statusReserva: String = "",
    @SerializedName("ServicosEspeciais")
    @Expose
    val specialServices: String = "",
    @SerializedName("TabelaID")
    @Expose
    val tableId: String = "",
    @SerializedName("Protecoes")
    @Expose
    val protections: String? = "",
    @SerializedName("ValorCaucao")
    @Expose
    val depositValue: String = "",
    @SerializedName("ValorCaucaoSemProtecao")
    @Expose
    val depositValueWithoutProtection: String = "",
    @SerializedName("Titulo")
    @Expose
    val titulo: String = "",
    @SerializedName("Referencia")
    @Expose
    val referencia: String = "",
    @SerializedName("MensalFlex")
    @Expose
    val monthlyFlex: String = "0",
    @SerializedName("ReservaAnual")
    @Expose
    val isAnnualReservation: Boolean = false,
    @SerializedName("SecurityCode")
    @Expose
    val securityCode: Any = "",
    @SerializedName("ValorComPrePagamento")
    @Expose
    val valorComPrePagamento: String? = "",
    @SerializedName("StatusPrePagamento")
    @Expose
    val prePaymentStatus: String? = "",
    @SerializedName("DescontoPrePagamento")
    @Expose
    val descontoPrePagamento: String? = "0.00",
    @SerializedName("ParcelasPrePagamento")
    @Expose
    val parcelasPrePagamento: String? = null,
    @SerializedName("CartaoIDPrePagamento")
    @Expose
    val cartaoIDPrePagamento: String? = null,
    @SerializedName("LancamentoIDPrePagamento")
    @Expose
    val lancamentoIDPrePagamento: String? = null,
    @SerializedName("OrigemPrePagamento")
    @Expose
    val origemPrePagamento: String? = null,
    @SerializedName("OrigemDescPrePagamento")
    @Expose
    val origemDescPrePagamento: String? = null,
    @SerializedName("AnaliseCredito")
    @Expose
    val creditAnalysis: String = "",
    @SerializedName("AnaliseCriminal")
    @Expose
    val criminalAnalysis: String = "",
    @SerializedName("AnaliseCriminalPagador")
    @Expose
    val payerCriminalAnalysis: String = "",
    @SerializedName("KMFranquia")
    @Expose
    val franchiseKm: String = "",
    @SerializedName("totalDiarias")
    @Expose
    val totalDiarias: String = "",
    @SerializedName("totalProtecoes")
    @Expose
    val totalProtecoes: String = "",
    @SerializedName("totalAdicionais")
    @Expose
    val totalAdicionais: String = "",
    @SerializedName("totalSemTaxa")
    @Expose
    val totalSemTaxa: String = "",
    @SerializedName("totalComTaxa")
    @Expose
    val totalWithFee: String = "",
    @SerializedName("Codigo")
    @Expose
    val code: String = "",
    @SerializedName("qtdDiarias")
    @Expose
    val dailyCount: String = "",
    @SerializedName("ReservaCodigo")
    @Expose
    val reservationCode: String = "",
    @SerializedName("patio")
    @Expose
    val yard: String? = null,
    @SerializedName("vaga")
    @Expose
    val checkInUrl: String? = null,
    @SerializedName("RID")
    @Expose
    val rId: String = "",
    @SerializedName("ReservaID")
    @Expose
    val reservationId: String = "",
    @SerializedName("DataAFormat")
    @Expose
    val dataReservaFormatada: String = "",
    @SerializedName("R_Data")
    @Expose
    val pickupDate: String = "",
    @SerializedName("D_Data")
    @Expose
    val returnDate: String = "",
    @SerializedName("R_Loja")
    @Expose
    val pickupStore: String = "",
    @SerializedName("D_Loja")
    @Expose
    val returnStore: String = "",
    @SerializedName("GrupoID")
    @Expose
    val groupId: String = "",
    @SerializedName("R_FilialID")
    @Expose
    val pickupBranchId: String = "",
    @SerializedName("D_FilialID")
    @Expose
    val returnBranchId: String = "",
    @SerializedName("StatusRS")
    @Expose
    val rentalStatus: String = "",
    @SerializedName("Data")
    @Expose
    val dataReserva: String = "",
    @SerializedName("td")
    @Expose
    val td: String = "",
    @SerializedName("tp")
    @Expose
    val tp: String = "",
    @SerializedName("ta")
    @Expose
    val ta: String = "",
    @SerializedName("txd")
    @Expose
    val txd: String = "",
    @SerializedName("txp")
    @Expose
    val txp: String = "",
    @SerializedName("txa")
    @Expose
    val txa: String = "",
    @SerializedName("tct")
    @Expose
    val tct: String = "",
    @SerializedName("qrCode")
    @Expose
    var qrCode: Bitmap? = null,
    @SerializedName("TempoParaRetirar")
    @Expose
    val tempoParaRetirar: Int = 0,
    @SerializedName("CybeNoMensagem")
    @Expose
    val cybeNoMessage: String = "",
    @SerializedName("mostraBtnCheckin")
    @Expose
    val isShowCheckInButton: Boolean = false,
    @SerializedName("CybeNoRealizado")
    @Expose
    val isCybeNoDone: Boolean = false,
    @SerializedName("CybeNo")
    @Expose
    val isCybeNo: Boolean = false,
    @SerializedName("CybeNoExibeMensagem")
    @Expose
    val isCybeNoShowMessage: Boolean = false,
    @SerializedName("CybeNoTipoMensagem")
    @Expose
    val cybeNoTipoMensagem: Int = 0,
    @SerializedName("CybeNoStatusMensagem")
    @Expose
    val cybeNoMessageStatus: String = "",
    @SerializedName("EmpresaID")
    @Expose
    val companyId: String? = null,
    @SerializedName("CanalID")
    @Expose
    val channelId: String? = null,
    @SerializedName("AgenciaID")
    @Expose
    val agencyId: String? = null,
    @SerializedName("isPessoaFisica")
    @Expose
    val isIndividual: Boolean = true,
    @SerializedName("pessoaJuridica")
    @Expose
    val legalEntity: LegalEntity? = LegalEntity(),
    @SerializedName("respPreA")
    @Expose
    val preAuthResponse: PreAuthResponse = PreAuthResponse(),
    @SerializedName("ValidacaoSelfie")
    @Expose
    val selfieValidation: Int = 0,
    @SerializedName("QtdCondutoresAdicionaisReserva")
    @Expose
    val additionalDriverCount: Int = 0,
    @SerializedName("CondutorPrincipal")
    @Expose
    val isMainDriver: Boolean = true
) : Serializable {
    // This is a plain class, not a data class, so it has identity equality. As a result, two
    // Reserva objects parsed from identical JSON compare unequal through this property. When
    // "respPreA" is absent, the default has autoPreAuthorization false and both ids set to 1.
    class PreAuthResponse(
        @SerializedName("isPreAutoriza")
        @Expose
        var autoPreAuthorization: Boolean = false,
        @SerializedName("PGRespID")
        @Expose
        val paymentResponseId: Int = 1,
        @SerializedName("InfoFormaID")
        @Expose
        val paymentInfoId: Int = 1
    ) : Serializable

    // The default builds a fresh AgencyInfo and CompanyInfo whose cnpj and name are null.
    // legalEntity is therefore non-null by default even when isIndividual is true. Like
    // PreAuthResponse, this class uses identity equality.
    class LegalEntity(
        @SerializedName("Agencia")
        @Expose
        val agency: AgencyInfo = AgencyInfo(),
        @SerializedName("Empresa")
        @Expose
        val company: CompanyInfo = CompanyInfo()
    ) : Serializable

    // This class has the same shape and keys ("CNPJ", "Nome") as CompanyInfo. Its properties are
    // var, so callers can change them after parsing.
    class AgencyInfo(
        @SerializedName("CNPJ")
        @Expose
        var cnpj: String? = null,
        @SerializedName("Nome")
        @Expose
        var name: String? = null
    ) : Serializable

    // Both properties are nullable, and both stay null when the "Empresa" object omits them.
    class CompanyInfo(
        @SerializedName("CNPJ")
        @Expose
        var cnpj: String? = null,
        @SerializedName("Nome")
        @Expose
        var name: String? = null
    ) : Serializable

    // Both the QR code (by reservation code) and the cancellation (by reservation id) need these,
    // so only a reservation carrying both gets the detail screen's full set of actions.
    fun hasFullDetails(): Boolean = reservationCode.isNotEmpty() && reservationId.isNotEmpty()

    // The date fields hold "<day> <time>"; these split them apart.
    fun getPickupDay(): String {
        // Only the exact empty string takes the "" branch. A blank value such as " " goes to
        // split, which gives ["", ""], so the day comes back as "".
        return if (pickupDate != "") {
            // Index 0 always exists after split. For a value with no space, the whole string comes
            // back as the day.
            pickupDate.split(" ")[0]
        } else {
            ""
        }
    }

    // Reads the part after the first space. For "x y z", this returns "y" and drops "z", while
    // getPickupDay returns "x".
    fun getPickupTime(): String {
        // A non-empty value with no space splits into one element, so index 1 throws
        // IndexOutOfBoundsException.
        return if (pickupDate != "") {
            pickupDate.split(" ")[1]
        } else {
            ""
        }
    }

    // Applies the same split to returnDate that getPickupDay applies to pickupDate.
    fun getReturnDay(): String {
        // A leading space matters here: " y" splits into ["", "y"], so the day is "" while
        // getReturnTime returns "y".
        return if (returnDate != "") {
            returnDate.split(" ")[0]
        } else {
            ""
        }
    }

    // Same rule as the pickup getters, applied to returnDate. A non-empty value with no space
    // throws here.
    fun getReturnTime(): String {
        return if (returnDate != "") {
            // Each single space is its own separator. A double space, as in "x  y", gives ["x",
            // "", "y"], so the time comes back as "" instead of "y".
            returnDate.split(" ")[1]
        } else {
            ""
        }
    }
}
