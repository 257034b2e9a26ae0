/*
 * Mutable Gson request body for a search, with every field optional so callers set only what a
 * given search needs.
 */
package api.request.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * String fields start as null; Gson skips null fields unless it was built with serializeNulls, so
 * unset ones are left out of the JSON.
 */
class RequestSearchParams {
    /**
     * Date values are plain strings; no format is checked or converted here.
     */
    @Expose
    @SerializedName("R_Data")
    var rData: String? = null

    @Expose
    @SerializedName("R_FilialID")
    var rFilialId: String? = null

    @Expose
    @SerializedName("D_Data")
    var dData: String? = null

    @Expose
    @SerializedName("D_FilialID")
    var dFilialId: String? = null

    @Expose
    @SerializedName("CanalID")
    var canalId: String? = null

    @Expose
    @SerializedName("GrupoID")
    var grupoId: String? = null

    @Expose
    @SerializedName("ClienteID")
    var clienteId: String? = null

    @Expose
    @SerializedName("TabelaID")
    var tabelaId: String? = null

    @Expose
    @SerializedName("AgenciaID")
    var agenciaId: String? = null

    @Expose
    @SerializedName("EmpresaID")
    var empresaId: String? = null

    @Expose
    @SerializedName("ReservaID")
    var reservaId: String? = null

    @Expose
    @SerializedName("Protecoes")
    var protecoes: String? = null

    @Expose
    @SerializedName("userId")
    var userId: String? = null

    @Expose
    @SerializedName("ProdutosEspeciais")
    var produtosEspeciais: String? = null

    /**
     * Unlike the strings, these booleans start as false, so they are sent as false unless a caller
     * changes them or sets them to null.
     */
    @Expose
    @SerializedName("PermitirUpgrade")
    var permitirUpgrade: Boolean? = false

    @Expose
    @SerializedName("totem")
    var totem: Boolean? = false

    @Expose
    @SerializedName("CarregarUpSell")
    var carregarUpSell: Boolean? = false
}
