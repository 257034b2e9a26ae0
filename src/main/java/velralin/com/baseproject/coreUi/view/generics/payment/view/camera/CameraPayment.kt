/*
 * Launches the card.io scanner activity and turns the result it returns into a CameraCreditCard. A
 * caller first calls scanCreditCard, which builds the scanner intent in startActivityCreditCrd and
 * starts it for a result under REQUEST_SCAN or a code the caller chooses. Later, the hosting
 * Activity passes its onActivityResult arguments to getResult. getResult reads the CreditCard
 * parcelable and copies its fields into the data class, along with the card type's CVV length,
 * number length, display name and icon. No state is kept between these calls, so the caller must
 * check the request code before calling getResult.
 */
package velralin.com.baseproject.coreUi.view.generics.payment.view.camera

import android.app.Activity
import android.content.Intent
import androidx.core.content.ContextCompat
import io.card.payment.CardIOActivity
import io.card.payment.CreditCard
import velralin.com.baseproject.R
import velralin.com.baseproject.toolbox.extentions.system.logE

class CameraPayment {
    companion object {
        /**
         * The one-argument scanCreditCard uses this default request code, so the caller's
         * onActivityResult must compare against it.
         */
        const val REQUEST_SCAN = 10203

        private fun startActivityCreditCrd(activity: Activity, requestCode: Int) {
            val scanIntent = Intent(activity, CardIOActivity::class.java)
            scanIntent.putExtra(CardIOActivity.EXTRA_RETURN_CARD_IMAGE, false)
            scanIntent.putExtra(CardIOActivity.EXTRA_USE_PAYPAL_ACTIONBAR_ICON, false)
            scanIntent.putExtra(CardIOActivity.EXTRA_HIDE_CARDIO_LOGO, true)
            scanIntent.putExtra(
                CardIOActivity.EXTRA_GUIDE_COLOR,
                ContextCompat.getColor(activity, R.color.primaryTextColor)
            )
            // Turning off the confirmation screen and manual entry makes the scanner return right
            // after a camera read, with no typed fallback.
            scanIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_CONFIRMATION, true)
            scanIntent.putExtra(CardIOActivity.EXTRA_SCAN_INSTRUCTIONS, false)
            scanIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_MANUAL_ENTRY, true)
            activity.startActivityForResult(scanIntent, requestCode)
        }

        /**
         * Get the result of a credit card scan
         */
        fun getResult(
            activity: Activity,
            requestCode: Int,
            resultCode: Int,
            data: Intent?
        ): CameraCreditCard? {
            logE("onActivityResult($requestCode, $resultCode, $data)")

            // A null intent or a missing scan extra both lead to a null return, so callers must
            // handle null.
            data?.let { intent ->
                val scanResult =
                    intent.getParcelableExtra<CreditCard>(CardIOActivity.EXTRA_SCAN_RESULT)
                        ?: return null

                // The card-type values are looked up at this point, and the icon lookup needs the
                // activity as a Context.
                return CameraCreditCard(
                    scanResult.cardNumber,
                    scanResult.cardholderName,
                    scanResult.cvv,
                    scanResult.expiryMonth,
                    scanResult.expiryYear,
                    scanResult.formattedCardNumber,
                    scanResult.isExpiryValid,
                    scanResult.lastFourDigitsOfCardNumber,
                    scanResult.postalCode,
                    scanResult.redactedCardNumber,
                    scanResult.cardType.cvvLength(),
                    scanResult.cardType.getDisplayName("pt_BR"),
                    scanResult.cardType.imageBitmap(activity),
                    scanResult.cardType.numberLength()
                )
            }
            return null
        }

        /**
         * Start the camera to make the card scan.
         */
        fun scanCreditCard(activity: Activity) {
            startActivityCreditCrd(activity, REQUEST_SCAN)
        }

        /**
         * Start the camera to make the card scan.
         */
        fun scanCreditCard(activity: Activity, requestCode: Int) {
            startActivityCreditCrd(activity, requestCode)
        }
    }

}
