/*
 * Callback through which card entry fields report whether the card is valid and its data, as
 * strings or as CreditCardData.
 */
package velralin.com.baseproject.coreUi.view.generics.payment.view.callback

import velralin.com.baseproject.coreUi.view.generics.payment.view.model.CreditCardData

interface FieldsPayListener {
    fun cardValidate(valid: Boolean)
    fun cardData(cardNumber: String, cardholderName: String, cvv: String, expiryDate: String)
    fun card(creditCard: CreditCardData)
}
