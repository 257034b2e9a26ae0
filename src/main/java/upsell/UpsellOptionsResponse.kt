/*
 * Upsell options response made of a success flag, a message and a data payload kept as a raw
 * JsonElement. UpsellData describes the shape of that payload: a list of UpsellPlate cars, an
 * UpsellPrices set of figures and a contract-group flag. Nothing in this class converts data into
 * UpsellData, so that needs a separate conversion step. UpsellPlate is a nested class. UpsellData
 * and UpsellPrices are inner classes, so each instance is tied to an enclosing response.
 */
package upsell

import com.google.gson.JsonElement
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

class UpsellOptionsResponse : Serializable {
    @SerializedName("success")
    @Expose
    var success: Boolean = false

    @SerializedName("msg")
    @Expose
    var msg: String? = null

    /**
     * Stays untyped, so any JSON shape is accepted here. The toString below prints it as JSON
     * text.
     */
    @Expose
    @SerializedName("data")
    var data: JsonElement? = null

    /**
     * Being inner, it can only be built through an existing UpsellOptionsResponse instance. Its
     * prices are private and appear only in toString.
     */
    inner class UpsellData {
        @Expose
        @SerializedName("placas")
        var plates: ArrayList<UpsellPlate>? = null

        @Expose
        @SerializedName("valores")
        private val prices: UpsellPrices? = null

        @Expose
        @SerializedName("grupo_contrato")
        var contractGroup: Boolean = false

        override fun toString(): String {
            return "Data(" +
                    "placas=" + plates +
                    ", valores=" + prices +
                    ", grupoContrato=" + contractGroup +
                    ')'
        }
    }

    /**
     * Nested, not inner, so instances need no enclosing response. Its non-null string fields start
     * as empty strings.
     */
    class UpsellPlate {
        @SerializedName("value")
        @Expose
        var value: String = ""

        @SerializedName("id")
        @Expose
        var id: String = ""

        @SerializedName("label")
        @Expose
        var label: String = ""

        @Expose
        @SerializedName("patio")
        private val yard: String? = null

        @SerializedName("vaga")
        @Expose
        var slot: String = ""

        @Expose
        @SerializedName("kmAtual")
        var mileage: String? = null

        @Expose
        @SerializedName("combustivel")
        private val fuel: String? = null

        @Expose
        @SerializedName("modeloid")
        private val modelId: String? = null

        @SerializedName("marca")
        @Expose
        var brand: String = ""

        @SerializedName("imagem")
        @Expose
        var image: String = ""

        @Expose
        @SerializedName("grupo")
        var group: String? = null
        /**
         * Has neither SerializedName nor Expose and starts false, so a Gson that requires Expose
         * skips it.
         */
        var isSelected: Boolean = false
        /**
         * Prints every field except mileage, quoting value, id, label and brand.
         */
        override fun toString(): String {
            return "Placa(" +
                    "value='" + value + '\'' +
                    ", id='" + this.id + '\'' +
                    ", label='" + label + '\'' +
                    ", patio=" + yard +
                    ", vaga=" + slot +
                    ", combustivel=" + fuel +
                    ", modeloid=" + modelId +
                    ", marca='" + brand + '\'' +
                    ", imagem=" + image +
                    ", grupoID=" + this.group +
                    ", selected=" + isSelected +
                    ')'
        }
    }

    /**
     * Mixes Double and Int figures. All fields are private and readable only through toString
     * here.
     */
    inner class UpsellPrices {
        @SerializedName("TotalGeralComTaxa")
        @Expose
        private val totalWithFee: Double? = null

        @SerializedName("Diaria")
        @Expose
        private val daily: Int? = null

        @SerializedName("VLMedio")
        @Expose
        private val averageValue: Double? = null

        @SerializedName("VLMedioUpsell")
        @Expose
        private val averageUpsellValue: Int? = null

        @SerializedName("VLMedioDiferenca")
        @Expose
        private val averageDifference: Int? = null

        override fun toString(): String {
            return "Valores(" +
                    "totalGeralComTaxa=" + totalWithFee +
                    ", diaria=" + daily +
                    ", vlMedio=" + averageValue +
                    ", vlMedioUpsell=" + averageUpsellValue +
                    ", vlMedioDiferenca=" + averageDifference +
                    ')'
        }
    }

    override fun toString(): String {
        return "ResponseOpcoesUpSell(" +
                "success=" + success +
                ", msg=" + msg +
                ", data=" + data +
                ')'
    }
}
