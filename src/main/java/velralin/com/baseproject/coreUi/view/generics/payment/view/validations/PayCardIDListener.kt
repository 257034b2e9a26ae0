/*
 * Declares a single callback, cardID, that passes one CreditCardData value to the implementer.
 */
package velralin.com.baseproject.coreUi.view.generics.payment.view.validations

import velralin.com.baseproject.coreUi.view.generics.payment.view.model.CreditCardData

interface PayCardIDListener {
    fun cardID(card: CreditCardData)
}
