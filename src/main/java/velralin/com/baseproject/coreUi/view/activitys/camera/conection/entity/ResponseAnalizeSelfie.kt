/*
 * Holds the Gson mapping of a selfie analysis reply: top-level flags and a message, plus an
 * optional credDefence object. That object nests three column objects (col1 holds a credit
 * request, col2 a customer, col3 a list of similar credit requests) and a list of alert strings.
 * Gson fills each field from its @SerializedName key, and since every field has @Expose the
 * mapping holds even when unannotated fields are excluded. Keys absent from the JSON keep the
 * initial values, so the top-level flags read false and credDefence stays null.
 */
package velralin.com.baseproject.coreUi.view.activitys.camera.conection.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ResponseAnalizeSelfie {
    /**
     * success, processando and aprovado are non-null Booleans that default to false, so a missing
     * key looks the same as an explicit false.
     */
    @SerializedName("success")
    @Expose
    var success: Boolean = false

    /**
     * Starts as an empty string but is nullable, because Gson stores an explicit JSON null here as
     * null.
     */
    @SerializedName("msg")
    @Expose
    var msg: String? = ""

    /**
     * This flag appears twice: here as a non-null Boolean and again inside CredDefence as a
     * nullable one.
     */
    @SerializedName("processando")
    @Expose
    var processando: Boolean = false


    @SerializedName("aprovado")
    @Expose
    var aprovado: Boolean = false

    /**
     * Null when the reply has no credDefence object, so callers must check it before reaching the
     * column objects.
     */
    @SerializedName("credDefence")
    @Expose
    var credDefence: CredDefence? = null

    /**
     * Every nested field is nullable and starts as null, so any missing key reads as null rather
     * than a default.
     */
    inner class CredDefence {
        @SerializedName("id")
        @Expose
        var id: Int? = null
        @SerializedName("processando")
        @Expose
        var processando: Boolean? = null
        @SerializedName("state")
        @Expose
        var state: String? = null
        @SerializedName("state_id")
        @Expose
        var stateId: Int? = null
        @SerializedName("biometry_result")
        @Expose
        var biometryResult: String? = null
        @SerializedName("fraud")
        @Expose
        var fraud: String? = null
        @SerializedName("aprovado")
        @Expose
        var aprovado: Boolean? = null
        /**
         * Each column wraps a single key, so the data sits one level deeper, for example
         * credDefence.col3.creditrequestSimilars.
         */
        @SerializedName("col1")
        @Expose
        var col1: Col1? = null
        @SerializedName("col2")
        @Expose
        var col2: Col2? = null
        @SerializedName("col3")
        @Expose
        var col3: Col3? = null
        /**
         * Alerts are kept as plain strings, and the list is null when the key is absent.
         */
        @SerializedName("alert")
        @Expose
        var alert: List<String>? = null
    }

    inner class Col3 {
        @SerializedName("creditrequest_similars")
        @Expose
        var creditrequestSimilars: List<CreditrequestSimilar>? = null
    }

    /**
     * Dates and times stay as raw strings and are not parsed here.
     */
    inner class CreditrequestSimilar {
        @SerializedName("id")
        @Expose
        var id: Int? = null
        @SerializedName("status")
        @Expose
        var status: String? = null
        @SerializedName("identifier_code")
        @Expose
        var identifierCode: String? = null
        @SerializedName("pending")
        @Expose
        var pending: Boolean? = null
        @SerializedName("name")
        @Expose
        var name: String? = null
        @SerializedName("insert_date")
        @Expose
        var insertDate: String? = null
        @SerializedName("insert_time")
        @Expose
        var insertTime: String? = null
        @SerializedName("photo")
        @Expose
        var photo: String? = null
        /**
         * A Double, so JSON numbers with or without decimals both map here.
         */
        @SerializedName("similarity")
        @Expose
        var similarity: Double? = null
    }

    inner class Col2 {
        @SerializedName("customer")
        @Expose
        var customer: Customer? = null
    }

    /**
     * Has birth_date but no similarity score, unlike the two credit request types.
     */
    inner class Customer {
        @SerializedName("id")
        @Expose
        var id: Int? = null
        @SerializedName("status")
        @Expose
        var status: String? = null
        @SerializedName("identifier_code")
        @Expose
        var identifierCode: String? = null
        @SerializedName("name")
        @Expose
        var name: String? = null
        @SerializedName("insert_date")
        @Expose
        var insertDate: String? = null
        @SerializedName("insert_time")
        @Expose
        var insertTime: String? = null
        @SerializedName("photo")
        @Expose
        var photo: String? = null
        @SerializedName("birth_date")
        @Expose
        var birthDate: String? = null
    }

    inner class Col1 {
        @SerializedName("creditrequest")
        @Expose
        var creditrequest: Creditrequest? = null
    }

    /**
     * Unlike CreditrequestSimilar, it has no id or pending flag but adds identification, place and
     * place_id.
     */
    inner class Creditrequest {
        @SerializedName("status")
        @Expose
        var status: String? = null
        @SerializedName("identifier_code")
        @Expose
        var identifierCode: String? = null
        @SerializedName("name")
        @Expose
        var name: String? = null
        @SerializedName("identification")
        @Expose
        var identification: String? = null
        @SerializedName("place")
        @Expose
        var place: String? = null
        @SerializedName("insert_date")
        @Expose
        var insertDate: String? = null
        @SerializedName("birth_date")
        @Expose
        var birthDate: String? = null
        @SerializedName("insert_time")
        @Expose
        var insertTime: String? = null
        @SerializedName("similarity")
        @Expose
        var similarity: Double? = null
        @SerializedName("photo")
        @Expose
        var photo: String? = null
        @SerializedName("place_id")
        @Expose
        var placeId: Int? = null
    }
}
