/*
 * Payment data for a rental reservation that Gson maps by the given JSON names. Serializable lets
 * it be passed as a single value. The last three fields default to empty strings, so callers may
 * omit them.
 */
package app.rent.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RentPaymentModel(
    @Expose
    @SerializedName("reservaID")
    val reservaID: String,
    @Expose
    @SerializedName("value")
    val value: String,
    @Expose
    @SerializedName("title")
    val title: String,
    @Expose
    @SerializedName("description")
    val description: String,
    @Expose
    @SerializedName("valueTotal")
    val valueTotal: String = "",
    @Expose
    @SerializedName("taxaAdm")
    val taxaAdm: String = "",
    @Expose
    @SerializedName("description")
    val fullDescription: String = ""
) : Serializable
