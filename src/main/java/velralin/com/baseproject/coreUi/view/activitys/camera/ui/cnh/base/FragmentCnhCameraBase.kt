/*
 * Shared base of the CNH capture fragments: it inflates the layout each subclass names in
 * setViewID, hands the created view to onViewFinishLoad, and offers the permission check,
 * navigation to the camera and preview destinations, and the final result. The preview gets the
 * photo path as a string argument under KEY_PATH_FILE, and result ends the activity with that
 * photo's uri.
 */
package velralin.com.baseproject.coreUi.view.activitys.camera.ui.cnh.base

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import velralin.com.baseproject.R

/**
 * Base of the CNH camera screens (permission, camera, preview of CameraCnhActivity's graph): the
 * permissions, the navigation between them and the result handed back to the caller.
 */
abstract class FragmentCnhCameraBase : Fragment() {

    protected val PERMISSIONS_REQUIRED = arrayOf(Manifest.permission.CAMERA)

    protected val PERMISSIONS_REQUEST_CODE = 10

    /** The preview screen's argument: the path of the photo taken. */
    protected val KEY_PATH_FILE: String = "key_path_file"

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(setViewID(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        onViewFinishLoad(view, savedInstanceState)
    }

    abstract fun setViewID(): Int

    abstract fun onViewFinishLoad(view: View, savedInstanceState: Bundle?)

    /**
     * True only when every entry of PERMISSIONS_REQUIRED is granted, which here means the camera
     * permission alone.
     */
    protected fun hasPermissions(context: Context) = PERMISSIONS_REQUIRED.all {
        ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }

    fun goToCamera(view: View) = view.findNavController().navigate(R.id.cameraCnhFragment)

    fun goToPreview(view: View, path: String) = view.findNavController().navigate(
        R.id.previewCnhFragment,
        Bundle().apply { putString(KEY_PATH_FILE, path) }
    )

    /** Ends the CNH capture with RESULT_OK and uri as the result's data. */
    protected fun result(uri: String) {
        // setResult comes before finish so the result is in place when the activity closes; both
        // calls are skipped once the fragment is detached and activity is null.
        activity?.setResult(Activity.RESULT_OK, Intent().apply { data = Uri.parse(uri) })
        activity?.finish()
    }
}
