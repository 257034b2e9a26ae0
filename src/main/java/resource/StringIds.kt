/*
 * Holds the offline message's string id under a Kotlin name.
 */
package resource

import br.com.jalvonex.movida.R

/** String resources read by the app under their resource names. */
object StringIds {
    const val offlineMessage = R.string.offlineMessage
}
