/*
 * Models a store-list response parsed with Gson: a success flag, an optional list of stores and a
 * message, each mapped from its JSON key by SerializedName. The setters are private, so code
 * outside the class cannot change these values after parsing. Each nested StoreData holds one
 * store's fields, all kept as strings.
 */
package store

import androidx.room.Entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import velralin.com.baseproject.coreUi.repository.base.database.BaseEntityDao

@Entity
class StoreResponse {
    @SerializedName("success")
    var success = false
        private set

    @SerializedName("LOJA")
    var stores: List<StoreData>? = null
        private set

    /**
     * Only this field carries Expose, which matters only if the Gson instance is built to skip
     * fields lacking it.
     */
    @Expose
    @SerializedName("msg")
    var message: String = ""
        private set

    /**
     * Coordinates and is24h are plain strings, so callers must parse them; Gson can still leave a
     * field null when its key is absent, despite the non-null type.
     */
    @Entity
    data class StoreData(
        @SerializedName("FILIALID")
        val filialId: String,
        @SerializedName("SIGLA")
        val sigla: String,
        @SerializedName("IATA")
        val iata: String,
        @SerializedName("EXTCODE")
        val extCode: String,
        @SerializedName("AIRPORT")
        val airport: String,
        @SerializedName("NOME")
        val nome: String,
        @SerializedName("ENDERECO")
        val endereco: String,
        @SerializedName("NUMERO")
        val numero: String,
        @SerializedName("COMPLEMENTO")
        val complemento: String,
        @SerializedName("UF")
        val uf: String,
        @SerializedName("ESTADO")
        val estado: String,
        @SerializedName("CIDADE")
        val cidade: String,
        @SerializedName("BAIRRO")
        val bairro: String,
        @SerializedName("CEP")
        val cep: String,
        @SerializedName("DDI")
        val ddi: String,
        @SerializedName("DDD")
        val ddd: String,
        @SerializedName("FONE")
        val fone: String,
        @SerializedName("FAX")
        val fax: String,
        @SerializedName("HORARIO_ATENDIMENTO")
        val horarioAtendimento: String,
        @SerializedName("EMAIL")
        val email: String,
        @SerializedName("LATITUDE")
        val latitude: String,
        @SerializedName("LONGITUDE")
        val longitude: String,
        @SerializedName("LOCALIDADE")
        val localidade: String,
        @SerializedName("REFERENCIAS")
        val referencias: String,
        @SerializedName("MAPA")
        val mapa: String,
        @SerializedName("TEXTOCIDADE")
        val textoCidade: String,
        @SerializedName("TAGS")
        val tags: String,
        @SerializedName("is24h")
        val is24h: String
    ): BaseEntityDao()
}
