/*
 * Callbacks for the three payment choices offered by showPaymentSheet's buttons.
 */
package app.rent.nav

interface PaymentOptionListener {
    fun onStorePayment()
    fun onNowPayment()
    fun onPointsPayment()
}
