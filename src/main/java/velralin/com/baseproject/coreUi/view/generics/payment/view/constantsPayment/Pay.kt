/*
 * Holds the key string used to store and look up payment data.
 */
package velralin.com.baseproject.coreUi.view.generics.payment.view.constantsPayment

object Pay {
    //region constants
    const val PAY_DATA_KEY = "activity_payment_key"
    //endregion
}
