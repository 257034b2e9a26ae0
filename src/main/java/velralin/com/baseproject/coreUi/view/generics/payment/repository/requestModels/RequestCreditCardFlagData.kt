/*
 * Body for the card flag lookup, sending the card value under JSON key card.
 */
package velralin.com.baseproject.coreUi.view.generics.payment.repository.requestModels

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class RequestCreditCardFlagData(
    @Expose
    @SerializedName("card")
    var card: String
)
