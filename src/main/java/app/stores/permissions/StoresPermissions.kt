/*
 * Extension functions that request location permissions for a stores list fragment and handle the
 * answer. requestLocationPermission refreshes the location at once when both permissions are
 * already held. Otherwise it either calls requestGpsPermission or asks the system using
 * REQUEST_CODE. onRequestPermissionsResult handles only that code.
 */
package app.stores.permissions

import com.pridera.stores.view.fragment.StoresListFragmentV2
import permissions.dispatcher.PermissionUtils

private const val REQUEST_CODE = 0

private val locationPermissions = arrayOf(
    "android.permission.ACCESS_FINE_LOCATION",
    "android.permission.ACCESS_COARSE_LOCATION"
)

fun StoresListFragmentV2.onRequestPermissionsResult(
    requestCode: Int,
    grantResults: IntArray
) {
    when (requestCode) {
        REQUEST_CODE -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                refreshLocation()
            } else {
                // On a denial, the fragment calls askLocationPermission when no rationale is due
                // and retryPermission otherwise.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *locationPermissions)) {
                    askLocationPermission()
                } else {
                    retryPermission()
                }
            }
        }
        else -> {}
    }
}

fun StoresListFragmentV2.requestLocationPermission() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *locationPermissions)) {
        refreshLocation()
        return
    }
    if (PermissionUtils.shouldShowRequestPermissionRationale(this, *locationPermissions)) {
        requestGpsPermission()
    } else {
        requestPermissions(
            locationPermissions,
            REQUEST_CODE
        )
    }
}
