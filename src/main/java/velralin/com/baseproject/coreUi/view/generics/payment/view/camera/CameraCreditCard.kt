package velralin.com.baseproject.coreUi.view.generics.payment.view.camera

import android.graphics.Bitmap

/**
 * Snapshot of a card.io scan result. Every field is nullable, so check each before use.
 * imageBitmap is the card type's icon, not a photo of the card. cvvLength and numberLength come
 * from the detected card type, not from the scanned values.
 */
data class CameraCreditCard(
    /**
     * The credit card number
     */
    val cardNumber: String?,
    /**
     * The credit card holders name
     */
    val cardholderName: String?,
    /**
     * The CVV/CVC card verification value.
     */
    val cvv: String?,
    /**
     * The credit card expiration month
     */
    val expiryMonth: Int?,
    /**
     * The credit card expiry year
     */
    val expiryYear: Int?,
    /**
     * Get a formatted credit card number with proper spacing to display on UI
     */
    val formattedCardNumber: String?,
    /**
     * Whether the expiry date for the credit card is valid
     */
    val expiryValid: Boolean?,
    /**
     * Last four digits of the credit card number
     */
    val lastFourDigitsOfCardNumber: String?,
    /**
     * The postal code from the card
     */
    val postalCode: String?,
    /**
     * Return/display the card number in redacted form with bullets replacing digits other than the last four.
     */
    val redactedCardNumber: String?,
    /**
     * Returns the length of the cvv for this card type
     */
    val cvvLength: Int?,
    /**
     * Returns the display name for this card type
     */
    val displayName: String?,
    /**
     * Returns the icon for this card type
     */
    val imageBitmap: Bitmap?,
    /**
     * Returns the length of the card number for this card type
     */
    val numberLength: Int?
)
