/*
 * Body for removing a card. Keys differ in case, with cpf lowercase and CartaoID capitalized, to
 * match the JSON exactly.
 */
package velralin.com.baseproject.coreUi.view.generics.payment.repository.requestModels

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class RequestDeleteCreditCard(
    @Expose
    @SerializedName("cpf")
    var cpf: String,
    @Expose
    @SerializedName("CartaoID")
    var CartaoID: String
)
