/*
 * Payment data for a reservation paid with points, mapped by Gson through the given JSON names.
 * Unlike RentPaymentModel, every field here is required.
 */
package app.rent.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RentPaymentWithPointsModel(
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
    val valueTotal: String,
    @Expose
    @SerializedName("taxaAdm")
    val taxaAdm: String
) : Serializable
