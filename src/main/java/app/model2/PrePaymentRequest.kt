/*
 * Carries a flat set of values that Gson maps one-to-one to JSON keys spelled exactly as the
 * properties. Every property is nullable and starts as null, so callers fill only what they have,
 * and Serializable lets the whole object pass through Java serialization.
 */
package app.model2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PrePaymentRequest : Serializable {
    /**
     * The no-argument constructor gives Gson an empty instance whose properties it then sets from
     * the matching JSON keys.
     */
    constructor()

    @Expose
    @SerializedName("PGRespID")
    var PGRespID: Int? = null

    @Expose
    @SerializedName("Sequencia")
    var Sequencia: Int? = null

    @Expose
    @SerializedName("UP")
    var UP: Int? = null

    @Expose
    @SerializedName("InfoFormaID")
    var InfoFormaID: Int? = null

    /**
     * Double, so a JSON value such as 150 or 150.75 is read without losing the fraction.
     */
    @Expose
    @SerializedName("ValorC")
    var ValorC: Double? = null

    @Expose
    @SerializedName("ValorC2")
    var ValorC2: Double? = null

    @Expose
    @SerializedName("CartaoPreA")
    var CartaoPreA: Int? = null

    @Expose
    @SerializedName("ValorPreA")
    var ValorPreA: Double? = null

    @Expose
    @SerializedName("AutoPreA")
    var AutoPreA: Int? = null

    @Expose
    @SerializedName("ReservaID")
    var ReservaID: Int? = null

    @Expose
    @SerializedName("ReservaIDCodigo")
    var ReservaIDCodigo: String? = null

    @Expose
    @SerializedName("Protecoes")
    var Protecoes: String? = null

    @Expose
    @SerializedName("ProdutosEspeciais")
    var ProdutosEspeciais: String? = null

    @Expose
    @SerializedName("StatusPrePagamento")
    var StatusPrePagamento: String? = null

    @Expose
    @SerializedName("ContratoNro")
    var ContratoNro: Int? = null

    @Expose
    @SerializedName("ClienteID")
    var ClienteID: Int? = null

    /**
     * Kept as a String, so Gson does no date parsing and the text format is left to whoever fills
     * or reads it.
     */
    @Expose
    @SerializedName("DT_Retirada")
    var DT_Retirada: String? = null

    @Expose
    @SerializedName("DT_Devolucao")
    var DT_Devolucao: String? = null

    @Expose
    @SerializedName("D_FilialID")
    var D_FilialID: Int? = null

    @Expose
    @SerializedName("R_FilialID")
    var R_FilialID: Int? = null

    @Expose
    @SerializedName("GrupoV")
    var GrupoV: String? = null

    @Expose
    @SerializedName("GrupoID")
    var GrupoID: String? = null

    @Expose
    @SerializedName("CanalID")
    var CanalID: Int? = null

    @Expose
    @SerializedName("AgenciaID")
    var AgenciaID: Int? = null

    @Expose
    @SerializedName("EmpresaID")
    var EmpresaID: Int? = null

    @Expose
    @SerializedName("TabelaID")
    var TabelaID: Int? = null

    @Expose
    @SerializedName("Frota")
    var Frota: String? = null

    @Expose
    @SerializedName("FrotaID")
    var FrotaID: Int? = null

    @Expose
    @SerializedName("PagadorID")
    var PagadorID: Int? = null
}
