/*
 * Gates the CNH camera on runtime permissions: once its view is ready it requests them if missing,
 * else opens the camera; the permission callback then opens the camera or closes the host
 * activity.
 */
package velralin.com.baseproject.coreUi.view.activitys.camera.ui.cnh.fragment

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import velralin.com.baseproject.R
import velralin.com.baseproject.coreUi.view.activitys.camera.ui.cnh.base.FragmentCnhCameraBase

class PermissionCnhFragment : FragmentCnhCameraBase() {

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSIONS_REQUEST_CODE) {
            // getOrNull turns an empty result array, as after an interrupted request, into null,
            // which counts as a denial and finishes the activity.
            if (grantResults.getOrNull(0) == PackageManager.PERMISSION_GRANTED) {
                goToCamera(view!!)
            } else {
                activity?.finish()
            }
        }
    }

    override fun setViewID(): Int {
        return R.layout.fragment_permission
    }

    override fun onViewFinishLoad(view: View, savedInstanceState: Bundle?) {
        if (!hasPermissions(requireContext())) {
            requestPermissions(PERMISSIONS_REQUIRED, PERMISSIONS_REQUEST_CODE)
        } else {
            goToCamera(view)
        }
    }
}
