@file:JvmName("BaseCameraFragmentPermissionsDispatcher")

package velralin.com.baseproject.coreUi.view.generics.camera.view.universalCamera

import android.Manifest
import permissions.dispatcher.PermissionUtils
import velralin.com.baseproject.toolbox.libs.liveData.viewModel.BaseViewModel

/**
 * The only code this dispatcher handles; results with any other code are ignored.
 */
internal const val REQUEST_STARTCAMERA = 1

internal val PERMISSION_STARTCAMERA = arrayOf(Manifest.permission.CAMERA)

/**
 * Starts the camera if the camera permission is already granted.
 * Otherwise shows the rationale, or requests the permission when no rationale is needed.
 *
 * @see BaseCameraFragment
 */
fun <v: BaseViewModel>BaseCameraFragment<v>.startCameraWithPermissionCheck() {
    val context = requireActivity()
    if (PermissionUtils.hasSelfPermissions(context, *PERMISSION_STARTCAMERA)) {
        startCamera()
    } else {
        // No rationale is shown on the first request, so the system prompt appears directly.
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_STARTCAMERA)) {
            showRationaleForCamera()
        } else {
            requestPermissions(PERMISSION_STARTCAMERA, REQUEST_STARTCAMERA)
        }
    }
}

/**
 * Handles the result of the permission request for [BaseCameraFragment].
 *
 * @see BaseCameraFragment
 */
fun <v: BaseViewModel>BaseCameraFragment<v>.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_STARTCAMERA -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                startCamera()
            } else {
                // A denial with no rationale means the system will not ask again, so this goes
                // down the never-ask-again path.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_STARTCAMERA)) {
                    onCameraNeverAskAgain()
                } else {
                    onCameraDenied()
                }
            }
        }
    }
}

/**
 * Requests the camera permission.
 */
fun <v: BaseViewModel>BaseCameraFragment<v>.proceedStartCameraPermissionRequest() {
    requestPermissions(PERMISSION_STARTCAMERA, REQUEST_STARTCAMERA)
}

/**
 * Treats the camera permission request as denied.
 */
fun <v: BaseViewModel>BaseCameraFragment<v>.cancelStartCameraPermissionRequest() {
    onCameraDenied()
}
