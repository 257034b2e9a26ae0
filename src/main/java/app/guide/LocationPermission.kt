/*
 * Requests the fine and coarse location permissions for the trip guide fragment and routes the
 * outcome back to it. A granted permission starts location, a rationale case shows the dialog, and
 * otherwise the system prompt is shown with request code 1.
 */
package app.guide

import android.Manifest
import permissions.dispatcher.PermissionUtils

private val LOCATION_PERMISSIONS = arrayOf(
    Manifest.permission.ACCESS_FINE_LOCATION,
    Manifest.permission.ACCESS_COARSE_LOCATION
)

fun requestLocationPermission(fragment: TripGuideFragment) {
    if (PermissionUtils.hasSelfPermissions(
            fragment.requireActivity(),
            *LOCATION_PERMISSIONS
        )
    ) {
        fragment.onPermissionGranted()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(fragment, *LOCATION_PERMISSIONS)) {
        fragment.showPermissionRationale()
    } else {
        // The code 1 here must match the check in onLocationPermissionResult, or the answer is
        // ignored.
        fragment.requestPermissions(LOCATION_PERMISSIONS, 1)
    }
}

/**
 * The answer to the request above (code 1): granted goes on to the location, refused shows the
 * rationale dialog.
 */
fun onLocationPermissionResult(fragment: TripGuideFragment, requestCode: Int, grantResults: IntArray) {
    // Results for any other request code are ignored.
    if (requestCode == 1) {
        if (PermissionUtils.verifyPermissions(*grantResults)) {
            fragment.onPermissionGranted()
        } else {
            fragment.showPermissionRationale()
        }
    }
}
