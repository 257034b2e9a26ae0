/*
 * Requests the camera-related permissions when the screen loads, or goes straight to the camera if
 * hasPermissions already reports them granted. The permission result continues to the camera only
 * when the first grant result is PERMISSION_GRANTED; otherwise the hosting activity is finished.
 */
package velralin.com.baseproject.coreUi.view.activitys.camera.ui.document.fragment

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View

import velralin.com.baseproject.R
import velralin.com.baseproject.coreUi.view.activitys.camera.ui.document.base.FragmentDocumentCameraBase

class PermissionDocumentFragment : FragmentDocumentCameraBase() {

    override fun setViewID() = R.layout.fragment_permission

    override fun onViewFinishLoad(view: View, savedInstanceState: Bundle?) {
        // Request camera-related permissions
        if (!hasPermissions(requireContext())) {
            requestPermissions(PERMISSIONS_REQUIRED, PERMISSIONS_REQUEST_CODE)
        } else {
            goToCamera(view)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSIONS_REQUEST_CODE) {
            // getOrNull(0) treats an empty result array as a denial, and only the first entry of
            // grantResults is checked.
            if (PackageManager.PERMISSION_GRANTED == grantResults.getOrNull(0)) {
                goToCamera(requireView())
            } else {
                getBaseActivity()?.finish()
            }
        }
    }
}
