/*
 * Gates gallery access behind the READ_EXTERNAL_STORAGE permission for
 * ScreenshotEvaluationFragment. requestStoragePermission opens the gallery, shows a rationale, or
 * asks the system with request code 0. The fragment forwards the system answer to
 * handlePermissionResult, which routes it to openGallery, onCameraNeverAskAgain or onCameraDenied.
 */
package screenshot.evaluation

import android.Manifest

import permissions.dispatcher.PermissionUtils

object StoragePermissionUtils {

    private val storagePermissions: Array<String> =
        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)

    fun requestStoragePermission(fragment: ScreenshotEvaluationFragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.requireActivity(), *storagePermissions)) {
            fragment.openGallery()
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(fragment, *storagePermissions)) {
                fragment.showRationaleForCamera()
            } else {
                // Request code 0 must match the check in handlePermissionResult.
                fragment.requestPermissions(storagePermissions, 0)
            }
        }
    }

    fun handlePermissionResult(
        fragment: ScreenshotEvaluationFragment,
        requestCode: Int,
        grantResults: IntArray
    ) {
        if (requestCode == 0) {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                fragment.openGallery()
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, *storagePermissions)) {
                fragment.onCameraNeverAskAgain()
            } else {
                fragment.onCameraDenied()
            }
        }
    }
}
