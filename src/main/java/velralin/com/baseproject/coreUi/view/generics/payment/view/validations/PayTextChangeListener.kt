/*
 * Declares textChange, a callback taking number, name, date and cvv as strings.
 */
package velralin.com.baseproject.coreUi.view.generics.payment.view.validations

interface PayTextChangeListener {
    fun textChange(number: String, name: String, date: String, cvv: String)
}
