/*
 * Asks GoogleApiAvailability for the device's Play services status on each call and answers
 * through exactly one callback method: onAvailable on SUCCESS, and onUnavailable with the status
 * code otherwise.
 */
package app.playservices

import android.content.Context
import android.content.Intent
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

/** Tells whether Google Play services can be used on this device. */
object PlayServicesHelper {

    interface PlayServicesCallback {
        fun onAvailable()

        /** resultCode is Play services' status; intent resolves it (empty when none does). */
        fun onUnavailable(resultCode: Int, intent: Intent)
    }

    @JvmStatic
    fun checkAvailability(context: Context, callback: PlayServicesCallback) {
        val availability = GoogleApiAvailability.getInstance()
        val resultCode = availability.isGooglePlayServicesAvailable(context)
        if (resultCode == ConnectionResult.SUCCESS) {
            callback.onAvailable()
        } else {
            // getErrorResolutionIntent gives null when no user action can resolve the status, and
            // an empty Intent takes its place.
            callback.onUnavailable(
                resultCode,
                availability.getErrorResolutionIntent(context, resultCode, null) ?: Intent()
            )
        }
    }
}
