/*
 * Checks and requests the camera and external storage permissions for BaseCameraActivity and
 * routes the outcome to its handlers. startCameraWithPermissionCheck starts the camera when all
 * three are held. When the system says a rationale should be shown, it calls
 * showRationaleForCamera. Otherwise it requests the permissions with code 0, and the answer
 * returns through the activity's onRequestPermissionsResult into the extension here. The proceed
 * and cancel extensions let a rationale step either request again or report denial.
 */
package velralin.com.baseproject.coreUi.view.generics.camera.view.universalCamera

import android.Manifest
import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils
import velralin.com.baseproject.toolbox.libs.liveData.viewModel.BaseViewModel

private const val ACTIVITY_REQUEST_STARTCAMERA = 0

/**
 * All three must be granted; a single missing permission sends the flow to the rationale or
 * request path.
 */
internal val ACTIVITY_PERMISSION_STARTCAMERA =
    arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

fun <v : BaseViewModel> BaseCameraActivity<v>.startCameraWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *ACTIVITY_PERMISSION_STARTCAMERA)) {
        startCamera()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(
            this,
            *ACTIVITY_PERMISSION_STARTCAMERA
        )
    ) {
        showRationaleForCamera()
    } else {
        ActivityCompat.requestPermissions(
            this,
            ACTIVITY_PERMISSION_STARTCAMERA,
            ACTIVITY_REQUEST_STARTCAMERA
        )
    }
}

fun <v : BaseViewModel> BaseCameraActivity<v>.onRequestPermissionsResult(
    requestCode: Int,
    grantResults: IntArray
) {
    when (requestCode) {
        ACTIVITY_REQUEST_STARTCAMERA -> {
            // Any denied entry counts as failure. If no rationale is offered after a denial, the
            // user has chosen not to be asked again.
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                startCamera()
            } else {
                if (!PermissionUtils.shouldShowRequestPermissionRationale(
                        this,
                        *ACTIVITY_PERMISSION_STARTCAMERA
                    )
                ) {
                    onCameraNeverAskAgain()
                } else {
                    onCameraDenied()
                }
            }
        }
    }
}

fun <v : BaseViewModel> BaseCameraActivity<v>.proceedStartCameraPermissionRequest() {
    ActivityCompat.requestPermissions(
        this,
        ACTIVITY_PERMISSION_STARTCAMERA,
        ACTIVITY_REQUEST_STARTCAMERA
    )
}

fun <v : BaseViewModel> BaseCameraActivity<v>.cancelStartCameraPermissionRequest() {
    onCameraDenied()
}
