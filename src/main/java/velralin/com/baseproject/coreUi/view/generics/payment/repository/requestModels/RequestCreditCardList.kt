/*
 * Body for listing a customer's cards, sending only cpf under key cpf.
 */
package velralin.com.baseproject.coreUi.view.generics.payment.repository.requestModels

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class RequestCreditCardList(
    @Expose
    @SerializedName("cpf")
    var cpf: String
)
