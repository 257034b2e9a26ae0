/*
 * Gson model of a CNH record with its OCR-read document nested inside. The @Expose marks matter
 * when Gson is built to exclude unexposed fields. Private fields are filled by reflection but can
 * be read only inside their class, so callers see just status, result, number and the document's
 * expiry, issue date, rg, category, fileBase64 and registry number.
 */
package cnh.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CnhRecord {

    /**
     * Top-level status, separate from the OCR document's own private status field.
     */
    @Expose
    @SerializedName("status")
    var status: String? = null

    @Expose
    @SerializedName("nome")
    private var name: String? = null

    @Expose
    @SerializedName("mensagem")
    private var message: String? = null

    @Expose
    @SerializedName("resultado")
    var result: String? = null

    @Expose
    @SerializedName("numero")
    var number: String? = null

    /**
     * Starts as an empty OcrDocument. Gson builds the record through its no-arg constructor, so
     * this stays non-null when the JSON has no documento_ocr key.
     */
    @Expose
    @SerializedName("documento_ocr")
    var ocrDocument: OcrDocument = OcrDocument()

    @Expose
    @SerializedName("atualizado_em")
    private var updatedAt: String? = null

    /**
     * Declared inner, so every instance keeps a reference to its enclosing CnhRecord.
     */
    inner class OcrDocument {

        @Expose
        @SerializedName("validade")
        var expiryDate: String? = null

        @Expose
        @SerializedName("data_de_emissao")
        var issueDate: String? = null

        @Expose
        @SerializedName("data_de_nascimento")
        private var birthDate: String? = null

        @Expose
        @SerializedName("id_usuario")
        private var userId: String? = null

        /**
         * Any? accepts whatever JSON value arrives, which Gson maps to its generic string, number,
         * boolean, list or map types.
         */
        @Expose
        @SerializedName("filename_front")
        private var filenameFront: Any? = null

        @Expose
        @SerializedName("estado_emissao")
        private var issueState: String? = null

        @Expose
        @SerializedName("nome")
        private var name: String? = null

        @Expose
        @SerializedName("data_primeira_habilitacao")
        private var firstLicenseDate: String? = null

        @Expose
        @SerializedName("local_emissao")
        private var issuePlace: String? = null

        @Expose
        @SerializedName("acc")
        private var accessCode: String? = null

        @Expose
        @SerializedName("rg")
        var rg: String? = null

        @Expose
        @SerializedName("filename_back")
        private var filenameBack: Any? = null

        @Expose
        @SerializedName("categoria")
        var category: String? = null

        @Expose
        @SerializedName("nome_da_mae")
        private var motherName: String? = null

        @Expose
        @SerializedName("id_protocolo")
        private var protocolId: String? = null

        @Expose
        @SerializedName("orgao_emissor_rg")
        private var rgIssuingAgency: String? = null

        /**
         * Holds the file as a Base64 string; nothing here decodes it.
         */
        @Expose
        @SerializedName("file_base64")
        var fileBase64: String? = null

        @Expose
        @SerializedName("numero")
        private var number: String? = null

        /**
         * Unlike the other fields, it defaults to an empty string rather than null when the key is
         * absent.
         */
        @Expose
        @SerializedName("status")
        private var status: String = ""

        @Expose
        @SerializedName("permissao")
        private var permission: String? = null

        @Expose
        @SerializedName("rg_digito")
        private var rgDigit: Any? = null

        @Expose
        @SerializedName("foto_perfil")
        private var profilePhoto: Any? = null

        @Expose
        @SerializedName("numero_registro")
        var registryNumber: String? = null

        @Expose
        @SerializedName("estado_emissao_rg")
        private var rgIssuingState: String? = null

        @Expose
        @SerializedName("orgao_emissor")
        private var issuingAgency: Any? = null

        @Expose
        @SerializedName("nome_do_pai")
        private var fatherName: String? = null

        @Expose
        @SerializedName("matriz")
        private var matrix: String? = null

        @Expose
        @SerializedName("numero_renach")
        private var renachNumber: String? = null

        @Expose
        @SerializedName("cpf")
        private var cpf: String? = null

        @Expose
        @SerializedName("numero_seguranca")
        private var securityNumber: String? = null

        @Expose
        @SerializedName("numero_espelho")
        private var mirrorNumber: String? = null

        /**
         * Boolean? keeps three states: true, false, or null when the key is absent.
         */
        @Expose
        @SerializedName("mask")
        private var mask: Boolean? = null

        @Expose
        @SerializedName("observacoes")
        private var observations: String? = null
    }
}
