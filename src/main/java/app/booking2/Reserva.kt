package app.booking2

import android.graphics.Bitmap
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Reserva(
    @SerializedName("Modelos")
    @Expose
    var modelos: String = "",
    @SerializedName("StatusReserva")
    @Expose
    var statusReserva: String = "",
    @SerializedName("ServicosEspeciais")
    @Expose
    val servicosEspeciais: String = "",
    @SerializedName("TabelaID")
    @Expose
    val tabelaID: String = "",
    @SerializedName("Protecoes")
    @Expose
    val protecoes: String? = "",
    @SerializedName("ValorCaucao")
    @Expose
    val valorCaucao: String = "",
    @SerializedName("ValorCaucaoSemProtecao")
    @Expose
    val valorCaucaoSemProtecao: String = "",
    @SerializedName("Titulo")
    @Expose
    val titulo: String = "",
    @SerializedName("Referencia")
    @Expose
    val referencia: String = "",
    @SerializedName("MensalFlex")
    @Expose
    val mensalFlex: String = "0",
    @SerializedName("ReservaAnual")
    @Expose
    val reservaAnual: Boolean = false,
    @SerializedName("SecurityCode")
    @Expose
    val securityCode: Any = "",
    @SerializedName("ValorComPrePagamento")
    @Expose
    val valorComPrePagamento: String? = "",
    @SerializedName("StatusPrePagamento")
    @Expose
    val statusPrePagamento: String? = "",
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
    val analiseCredito: String = "",
    @SerializedName("AnaliseCriminal")
    @Expose
    val analiseCriminal: String = "",
    @SerializedName("AnaliseCriminalPagador")
    @Expose
    val analiseCriminalPagador: String = "",
    @SerializedName("KMFranquia")
    @Expose
    val kMFranquia: String = "",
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
    val totalComTaxa: String = "",
    @SerializedName("Codigo")
    @Expose
    val codigo: String = "",
    @SerializedName("qtdDiarias")
    @Expose
    val qtdDiarias: String = "",
    @SerializedName("ReservaCodigo")
    @Expose
    val reservaCodigo: String = "",
    @SerializedName("patio")
    @Expose
    val patio: String? = null,
    @SerializedName("vaga")
    @Expose
    val vaga: String? = null,
    @SerializedName("RID")
    @Expose
    val rId: String = "",
    @SerializedName("ReservaID")
    @Expose
    val reservaId: String = "",
    @SerializedName("DataAFormat")
    @Expose
    val dataReservaFormatada: String = "",
    @SerializedName("R_Data")
    @Expose
    val retiradaData: String = "",
    @SerializedName("D_Data")
    @Expose
    val devolucaoData: String = "",
    @SerializedName("R_Loja")
    @Expose
    val retiradaLoja: String = "",
    @SerializedName("D_Loja")
    @Expose
    val devolucaoLoja: String = "",
    @SerializedName("GrupoID")
    @Expose
    val grupoId: String = "",
    @SerializedName("R_FilialID")
    @Expose
    val rFilialId: String = "",
    @SerializedName("D_FilialID")
    @Expose
    val dFilialId: String = "",
    @SerializedName("StatusRS")
    @Expose
    val status: String = "",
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
    val cybeNoMensagem: String = "",
    @SerializedName("mostraBtnCheckin")
    @Expose
    val showBtnCheckIn: Boolean = false,
    @SerializedName("CybeNoRealizado")
    @Expose
    val cybeNoRealizado: Boolean = false,
    @SerializedName("CybeNo")
    @Expose
    val isCybeNo: Boolean = false,
    @SerializedName("CybeNoExibeMensagem")
    @Expose
    val cybeNoExibeMensagem: Boolean = false,
    @SerializedName("CybeNoTipoMensagem")
    @Expose
    val cybeNoTipoMensagem: Int = 0,
    @SerializedName("CybeNoStatusMensagem")
    @Expose
    val cybeNoStatusMensagem: String = "",
    @SerializedName("EmpresaID")
    @Expose
    val empresaID: String? = null,
    @SerializedName("CanalID")
    @Expose
    val canalID: String? = null,
    @SerializedName("AgenciaID")
    @Expose
    val agenciaID: String? = null,
    @SerializedName("isPessoaFisica")
    @Expose
    val isPessoaFisica: Boolean = true,
    @SerializedName("pessoaJuridica")
    @Expose
    val pessoaJuridica: LegalEntity? = LegalEntity(),
    @SerializedName("respPreA")
    @Expose
    val respPreA: PreAuthResponse = PreAuthResponse(),
    @SerializedName("ValidacaoSelfie")
    @Expose
    val selfie: Int = 0,
    @SerializedName("QtdCondutoresAdicionaisReserva")
    @Expose
    val qtdCondutoresAdicionaisReserva: Int = 0,
    @SerializedName("CondutorPrincipal")
    @Expose
    val condutorPrincipal: Boolean = true
) : Serializable {
    // Nested types must stay Serializable, or Java serialization of a Reserva holding them fails
    // with NotSerializableException. When the keys are absent, the defaults are false, 1 and 1.
    class PreAuthResponse(
        @SerializedName("isPreAutoriza")
        @Expose
        var isPreAuthorized: Boolean = false,
        @SerializedName("PGRespID")
        @Expose
        val responsibleId: Int = 1,
        @SerializedName("InfoFormaID")
        @Expose
        val paymentFormId: Int = 1
    ) : Serializable

    // pessoaJuridica defaults to an instance whose agency and company carry null CNPJ and name.
    // Callers therefore meet those inner nulls rather than a null entity, unless the JSON sends
    // null for it.
    class LegalEntity(
        @SerializedName("Agencia")
        @Expose
        val agency: AgencyInfo = AgencyInfo(),
        @SerializedName("Empresa")
        @Expose
        val company: CompanyInfo = CompanyInfo()
    ) : Serializable

    class AgencyInfo(
        @SerializedName("CNPJ")
        @Expose
        var cnpj: String? = null,
        @SerializedName("Nome")
        @Expose
        var name: String? = null
    ) : Serializable

    class CompanyInfo(
        @SerializedName("CNPJ")
        @Expose
        var cnpj: String? = null,
        @SerializedName("Nome")
        @Expose
        var name: String? = null
    ) : Serializable

    // The date fields hold "<day> <time>"; these split them apart.
    fun getPickupDay(): String {
        // Only the exact empty string takes the "" branch. A value of " " still splits, into two
        // empty parts.
        return if (retiradaData != "") {
            retiradaData.split(" ")[0]
        } else {
            ""
        }
    }

    // A non-empty value without a space throws IndexOutOfBoundsException here, while getPickupDay
    // returns the whole string. For "A B" the day is "A" and the time "B". For "A  B", with two
    // spaces, the time is "" because split keeps empty pieces.
    fun getPickupTime(): String {
        return if (retiradaData != "") {
            retiradaData.split(" ")[1]
        } else {
            ""
        }
    }

    fun getReturnDay(): String {
        return if (devolucaoData != "") {
            devolucaoData.split(" ")[0]
        } else {
            ""
        }
    }

    // Same rule as the pickup getters, applied to devolucaoData. A non-empty value with no space
    // throws here.
    fun getReturnTime(): String {
        return if (devolucaoData != "") {
            devolucaoData.split(" ")[1]
        } else {
            ""
        }
    }
}
