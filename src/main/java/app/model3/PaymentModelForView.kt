/*
 * Mutable payment state for display: total as a string, parcelNumber starting at 1, optional card
 * fields, and type NORMAL, POINTS or NOW.
 */
package app.model3

data class PaymentModelForView(
    var totalPrice: String = "0.00",
    var parcelNumber: Int = 1,
    var cardNumber: String? = null,
    var cardNumberType: Int? = null,
    var type: PaymentType = PaymentType.NORMAL
) {
    enum class PaymentType {
        NORMAL, POINTS, NOW
    }
}
