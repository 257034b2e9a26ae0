/*
 * Lists the three outcomes a payment can end in.
 */
package app.payment2

enum class PaymentStatus {
    PAYMENT_SUCCESS,
    PAYMENT_IN_REVIEW,
    PAYMENT_ERROR
}
