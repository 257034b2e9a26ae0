package store

import androidx.room.Entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import velralin.com.baseproject.coreUi.repository.base.database.BaseEntityDao

@Entity
class StoreResponse {
    /**
     * Gson sets these by reflection, so the setters can stay private. success stays false and
     * stores stays null when the key is missing.
     */
    @SerializedName("success")
    var success = false
        private set

    @SerializedName("LOJA")
    var stores: List<StoreData>? = null
        private set

    @Expose
    @SerializedName("msg")
    var message: String = ""
        private set

    /**
     * Keys are the upper-case JSON names. Every value arrives as text, including coordinates and
     * is24h, and nothing is converted here.
     */
    @Entity
    data class StoreData(
        @SerializedName("FILIALID")
        val fILIALID: String,
        @SerializedName("SIGLA")
        val sIGLA: String,
        @SerializedName("IATA")
        val iATA: String,
        @SerializedName("EXTCODE")
        val eXTCODE: String,
        @SerializedName("AIRPORT")
        val aIRPORT: String,
        @SerializedName("NOME")
        val nOME: String,
        @SerializedName("ENDERECO")
        val eNDERECO: String,
        @SerializedName("NUMERO")
        val nUMERO: String,
        @SerializedName("COMPLEMENTO")
        val cOMPLEMENTO: String,
        @SerializedName("UF")
        val uF: String,
        @SerializedName("ESTADO")
        val eSTADO: String,
        @SerializedName("CIDADE")
        val cIDADE: String,
        @SerializedName("BAIRRO")
        val bAIRRO: String,
        @SerializedName("CEP")
        val cEP: String,
        @SerializedName("DDI")
        val dDI: String,
        @SerializedName("DDD")
        val dDD: String,
        @SerializedName("FONE")
        val fONE: String,
        @SerializedName("FAX")
        val fAX: String,
        @SerializedName("HORARIO_ATENDIMENTO")
        val hORARIO_ATENDIMENTO: String,
        @SerializedName("EMAIL")
        val eMAIL: String,
        @SerializedName("LATITUDE")
        val lATITUDE: String,
        @SerializedName("LONGITUDE")
        val lONGITUDE: String,
        @SerializedName("LOCALIDADE")
        val lOCALIDADE: String,
        @SerializedName("REFERENCIAS")
        val rEFERENCIAS: String,
        @SerializedName("MAPA")
        val mAPA: String,
        @SerializedName("TEXTOCIDADE")
        val tEXTOCIDADE: String,
        @SerializedName("TAGS")
        val tAGS: String,
        @SerializedName("is24h")
        val is24h: String
    ): BaseEntityDao()
}
