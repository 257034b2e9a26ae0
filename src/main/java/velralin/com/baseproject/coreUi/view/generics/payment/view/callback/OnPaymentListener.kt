/*
 * Callback for payment outcomes: two kinds of success with a transaction id, a failure message, or
 * a cancel.
 */
package velralin.com.baseproject.coreUi.view.generics.payment.view.callback

interface OnPaymentListener {
    fun successPayment(transactionId: String)
    fun successReviewPayment(transactionId: String)
    fun fail(message: String)
    fun cancel()
}
