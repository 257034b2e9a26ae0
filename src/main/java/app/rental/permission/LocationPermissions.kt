/*
 * Adds location-permission handling to SelectCars. requestLocationPermission refreshes location
 * when fine and coarse location are already granted, calls onGpsRequest when a rationale is due,
 * and otherwise asks for both. handlePermissionResult then sends the answer to refreshLocation,
 * onGpsDenied or onGpsRetry.
 */
package app.rental.permission

import android.Manifest

import com.pridera.rac.view.rentFlowV3.flow.SelectCars

import permissions.dispatcher.PermissionUtils

private val locationPermissions = arrayOf(
    Manifest.permission.ACCESS_FINE_LOCATION,
    Manifest.permission.ACCESS_COARSE_LOCATION
)

// Request code 0 is the one used by requestLocationPermission
fun SelectCars.handlePermissionResult(requestCode: Int, grantResults: IntArray) {
    if (requestCode != 0) return
    when {
        PermissionUtils.verifyPermissions(*grantResults) -> refreshLocation()
        // A denial where no rationale is due goes to onGpsDenied; one where a rationale is due
        // goes to onGpsRetry.
        !PermissionUtils.shouldShowRequestPermissionRationale(this, *locationPermissions) -> onGpsDenied()
        else -> onGpsRetry()
    }
}

fun SelectCars.requestLocationPermission() {
    when {
        PermissionUtils.hasSelfPermissions(requireActivity(), *locationPermissions) -> refreshLocation()
        PermissionUtils.shouldShowRequestPermissionRationale(this, *locationPermissions) -> onGpsRequest()
        else -> requestPermissions(locationPermissions, 0)
    }
}
