/*
 * Declares validate, a callback that receives a single Boolean named valid.
 */
package velralin.com.baseproject.coreUi.view.generics.payment.view.validations

interface PayValidateFieldsListener {
    fun validate(valid: Boolean)
}
