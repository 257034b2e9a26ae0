/*
 * Launches the liveness flow for a result from either an activity or a fragment.
 */
package co.galtalor.sdk.liveness

import android.app.Activity
import androidx.fragment.app.Fragment

internal interface LivenessRequestHandler {

    fun request(origin: Activity, requestCode: Int)

    fun request(origin: Fragment, requestCode: Int)
}
