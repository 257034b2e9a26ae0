/*
 * Models the JSON body of a debit call, which Gson fills by reflection: a success flag and a
 * message at the top level, and a data object holding one debit record plus a list of differences.
 * Each field takes its value from the JSON key named in its SerializedName annotation, not from
 * its Kotlin name.
 */
package app.billing

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DebitResponse {
    @Expose
    @SerializedName("success")
    val success = false

    @Expose
    @SerializedName("data")
    private val data: DebitData? = null

    @Expose
    @SerializedName("msg")
    val msg: String? = ""

    inner class DebitData {
        @Expose
        @SerializedName("debito")
        private val debit: Debit? = null

        @Expose
        @SerializedName("diferencas")
        private val differences: List<Any?>? = null
    }

    inner class Debit {
        @Expose
        @SerializedName("DebitoID")
        private val debitId: Int? = null

        @Expose
        @SerializedName("DebitoReferenciaID")
        private val debitReferenceId: Int? = null

        @Expose
        @SerializedName("CarteiraID")
        private val walletId: Int? = null

        @Expose
        @SerializedName("TipoID")
        private val typeId: Int? = null

        @Expose
        @SerializedName("ReferenciaID")
        private val referenceId: String? = null

        @Expose
        @SerializedName("StatusID")
        private val statusId: Int? = null

        @Expose
        @SerializedName("Quantidade")
        private val quantity: Int? = null
    }
}
