/*
 * Holds one bank slip as returned by the lookup, with each property mapped by SerializedName to
 * the service's JSON key. Only vencimento, total, status, contratos and contratosDownload are
 * readable outside the class.
 */
package app.bankslip

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor. Gson uses it, so
 * keys missing from the JSON keep these defaults. TotalPago stays NaN rather than 0 when absent.
 */
data class ResponseBankSlip(
        @SerializedName("FaturaID")
        private val faturaID: Int = 0,
        @SerializedName("DataEmissao")
        private val dataEmissao: String = "",
        @SerializedName("Vencimento")
        val vencimento: String = "",
        @SerializedName("Pagamento")
        private val pagamento: String = "",
        @SerializedName("Total")
        val total: String = "",
        @SerializedName("TotalPago")
        private val totalPago: Double = Double.NaN,
        @SerializedName("Status")
        val status: String = "",
        @SerializedName("StatusID")
        private val statusID: Int = 0,
        @SerializedName("PessoaID")
        private val pessoaID: Int = 0,
        @SerializedName("FaturaImpressaPortal")
        private val faturaImpressaPortal: Int = 0,
        @SerializedName("BoletoImpressoPortal")
        private val boletoImpressoPortal: Int = 0,
        @SerializedName("NroDocumento")
        private val nroDocumento: Int = 0,
        @SerializedName("BinarioID")
        private val binarioID: Int = 0,
        @SerializedName("ArquivoFatura")
        private val arquivoFatura: Int = 0,
        @SerializedName("ArquivoBoleto")
        private val arquivoBoleto: Int = 0,
        @SerializedName("anexosDocumentos")
        private val anexosDocumentos: String = "",
        @SerializedName("anexosContratoLoc")
        private val anexosContratoLoc: String = "",
        @SerializedName("Contratos")
        val contratos: String = "",
        @SerializedName("ContratosDownload")
        val contratosDownload: String = ""
)
