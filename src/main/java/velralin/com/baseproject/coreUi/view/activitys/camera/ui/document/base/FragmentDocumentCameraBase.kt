/*
 * Base fragment for the document camera screens: subclasses give a layout id and receive
 * onViewFinishLoad once the view exists, and share a permission check, navigation to the camera,
 * permission and preview destinations, and a helper that hands a URI back to the host activity and
 * closes it.
 */
package velralin.com.baseproject.coreUi.view.activitys.camera.ui.document.base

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
import androidx.fragment.app.FragmentActivity
import androidx.navigation.findNavController
import velralin.com.baseproject.R

abstract class FragmentDocumentCameraBase : Fragment() {

    /**
     * Camera plus external storage read and write; hasPermissions needs every one of them granted.
     */
    protected val PERMISSIONS_REQUIRED =
        arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    /**
     * Request code sent with the permission request and expected back in the result callback.
     */
    protected val PERMISSIONS_REQUEST_CODE = 10

    /**
     * Argument key under which goToPreview stores the image URI string.
     */
    protected val KEY_PATH_FILE: String = "key_path_file"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val id = setViewID()
        // A null id means the subclass supplies no layout, so the default Fragment view creation
        // is used instead of inflating.
        if (id == null)
            return super.onCreateView(
                inflater, container,
                savedInstanceState
            )
        else
            return inflater.inflate(
                id, container,
                false
            )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        onViewFinishLoad(view, savedInstanceState)
    }

    abstract fun setViewID(): Int?

    /** The camera activity hosting this screen; null once the fragment is detached. */
    fun getBaseActivity(): FragmentActivity? = activity

    abstract fun onViewFinishLoad(view: View, savedInstanceState: Bundle?)

    // Check permissions
    protected fun hasPermissions(context: Context) = PERMISSIONS_REQUIRED.all {
        ContextCompat.checkSelfPermission(
            context,
            it
        ) == PackageManager.PERMISSION_GRANTED
    }

    // Navigate user to camera fragment
    fun goToCamera(view: View) = view.findNavController().navigate(
        R.id.cameraDocumentFragment
    )

    // Navigate user to permission fragment
    fun goToPermission(view: View) {
        view.findNavController().navigate(R.id.permissionDocumentFragment)
    }

    // Navigate user to preview
    fun goToPreview(view: View, fromFile: Uri) = view.findNavController().navigate(
        R.id.previewDocumentFragment,
        Bundle().apply {
            putString(KEY_PATH_FILE, fromFile.toString())
        }
    )

    protected fun result(test: String) {
        val intent = Intent().apply {
            // The string is parsed into the intent's data URI; once the activity is detached
            // neither the result nor finish happens.
            data = Uri.parse(test)
        }
        activity?.setResult(Activity.RESULT_OK, intent)
        activity?.finish()
    }
}
