/*
 * Request body carrying only a card ID, serialized under the exact key CartaoID.
 */
package velralin.com.baseproject.coreUi.view.generics.payment.repository.requestModels

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class RequestCreditCardDetails(
    @Expose
    @SerializedName("CartaoID")
    var cartaoID: String
)
