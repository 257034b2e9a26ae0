/*
 * Body for confirming a debit: a card ID plus the debit amount, sent as a JSON string rather than
 * a number.
 */
package velralin.com.baseproject.coreUi.view.generics.payment.repository.requestModels

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class RequestValidateDebitCreditCard(
    @Expose
    @SerializedName("CartaoID")
    var cartaoID: String,

    @Expose
    @SerializedName("valorDebito")
    var valorDebito: String
)
