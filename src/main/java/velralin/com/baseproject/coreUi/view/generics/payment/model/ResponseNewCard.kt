/*
 * Mutable result of adding a card. It starts as a failure with message "Error" until fields are
 * set.
 */
package velralin.com.baseproject.coreUi.view.generics.payment.model

import velralin.com.baseproject.coreUi.view.generics.payment.view.model.Card

class ResponseNewCard {
    var card: Card? = null
    var success = false
    var twoAuth = false
    var msg: String? = "Error"
}
