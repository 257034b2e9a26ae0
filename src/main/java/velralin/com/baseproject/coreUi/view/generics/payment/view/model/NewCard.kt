/*
 * Mutable, Serializable holder for card form input; the request builders read flagID, name,
 * number, date and cvv.
 */
package velralin.com.baseproject.coreUi.view.generics.payment.view.model

import java.io.Serializable

class NewCard : Serializable {
    var type: String? = null
    var flagID: String? = null
    var name: String? = null
    var number: String? = null
    var date: String? = null
    var cvv: String? = null
    var ip: String? = null
    var deviceFingerprintId: String? = null
}
