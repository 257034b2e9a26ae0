/*
 * Runs the document camera screen. Once the PreviewView is laid out, it builds the camera use
 * cases and wires the capture, gallery and back buttons. A photo from the capture callback and an
 * image picked from the gallery both end in a saveFile overload. That overload compresses the file
 * through CompressUtil, navigates with goToPreview, and then re-enables the capture button. A
 * BroadcastHelper created when the view loads turns each received action into a simulated capture
 * click, and onDestroyView unregisters it. onResume checks permissions on every resume and sends
 * the user to the permission screen when hasPermissions returns false.
 */
package velralin.com.baseproject.coreUi.view.activitys.camera.ui.document.fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageButton

import androidx.camera.view.PreviewView

import java.io.File
import java.io.IOException

import velralin.com.baseproject.R
import velralin.com.baseproject.coreUi.view.activitys.camera.broadcast.BroadcastHelper
import velralin.com.baseproject.coreUi.view.activitys.camera.cameraTools.CameraConfigV2
import velralin.com.baseproject.coreUi.view.activitys.camera.cameraTools.CameraUseCasesV2
import velralin.com.baseproject.coreUi.view.activitys.camera.extention.simulateClick
import velralin.com.baseproject.coreUi.view.activitys.camera.ui.document.base.FragmentDocumentCameraBase
import velralin.com.baseproject.coreUi.view.activitys.camera.util.CompressUtil
import velralin.com.baseproject.toolbox.extentions.system.openGalleryImages
import velralin.com.baseproject.toolbox.extentions.system.galleryRequestCode
import velralin.com.baseproject.toolbox.extentions.system.toast
import velralin.com.baseproject.toolbox.extentions.vars.toFile
import velralin.com.baseproject.toolbox.extentions.view.setSafeOnClickListener
import velralin.com.baseproject.toolbox.libs.firebase.sendException

class CameraDocumentFragment : FragmentDocumentCameraBase() {

    // CameraX
    private var cameraCase: CameraUseCasesV2? = null

    private var broadcastReceiver: BroadcastHelper? = null

    /**
     * Looked up again through requireView on every read, so reading it after the view is destroyed
     * throws; callbacks that may arrive late check view first.
     */
    private val btnCapture get() = requireView().findViewById<ImageButton>(R.id.btnCameraSelfieGetPhoto)

    override fun setViewID() = R.layout.fragment_camera_document

    override fun onViewFinishLoad(view: View, savedInstanceState: Bundle?) {
        setupBroadcastReceiver()
        setupDisplay()
    }

    private fun setupBroadcastReceiver() {
        // The action value is ignored, so every received action triggers the same capture click.
        broadcastReceiver = BroadcastHelper(requireActivity(), object : BroadcastHelper.OnClickActionReceiver {
            override fun receiveAction(action: Int) {
                btnCapture.simulateClick()
            }
        })
    }

    private fun setupDisplay() {
        // post defers camera setup until after layout, and the PreviewView is looked up again
        // inside the callback.
        requireView().findViewById<PreviewView>(R.id.viewCameraSelfie).post {
            // Setup the camera after the PreviewView is laid out
            cameraCase = CameraUseCasesV2(
                this,
                requireView().findViewById<PreviewView>(R.id.viewCameraSelfie)
            )
            updateCameraUi()
        }
    }

    /** Sets up the camera UI controls. */
    private fun updateCameraUi() {
        // Listener for button used to capture photo
        btnCapture.setOnClickListener {
            // Disable the capture button
            btnCapture.isEnabled = false
            // The button is disabled before capture so another tap cannot start a second capture
            // while one is pending; saveFile re-enables it on success and onError does so on
            // failure.
            cameraCase?.getPicture(object : CameraConfigV2.OnCaptureCallback {
                override fun onSuccess(photoFile: File) {
                    super.onSuccess(photoFile)
                    saveFile(photoFile)
                }

                override fun onError(message: String, cause: Throwable?) {
                    super.onError(message, cause)
                    // Without this guard, an error delivered after the view is destroyed would
                    // make btnCapture's requireView throw.
                    if (view != null) btnCapture.isEnabled = true
                }
            })
        }

        requireView().findViewById<View>(R.id.btnCameraSelfieGetGalery).setSafeOnClickListener {
            openGalleryImages()
        }

        requireView().findViewById<View>(R.id.btnCameraSelfieBack).setSafeOnClickListener {
            getBaseActivity()?.onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        // Make sure that all permissions are still present, since the
        // user could have removed them while the app was in paused state.
        if (!hasPermissions(requireContext())) {
            // goToPermission is given the current view and returns the user to the permission
            // screen.
            goToPermission(requireView())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Get a handle to the selected image
        if (requestCode == galleryRequestCode && resultCode == Activity.RESULT_OK && data != null) {
            val selectedImage: Uri? = data.data
            try {
                // saveFile(Uri) returns Unit, so this expression is null only when selectedImage
                // is null, and the toast then covers a missing URI.
                if (selectedImage?.let { saveFile(it) } == null) {
                    toast("Imagem invalida")
                }
            } catch (exception: IOException) {
                exception.sendException()
                toast("Imagem invalida")
            }
        }
    }

    /**
     * Does nothing if this runs after the view is gone. Navigation happens before the button is
     * re-enabled.
     */
    private fun saveFile(file: File) {
        val view = view ?: return
        goToPreview(
            view,
            Uri.parse(CompressUtil.initV2(requireActivity(), file.absolutePath))
        )
        btnCapture.isEnabled = true
    }

    private fun saveFile(uri: Uri) {
        // toFile may return null, in which case an empty path is passed to CompressUtil. Unlike
        // the File overload, this one uses view!! instead of returning early.
        val file = uri.toFile(requireContext())
        goToPreview(
            view!!,
            Uri.parse(CompressUtil.initV2(requireActivity(), file?.absolutePath ?: ""))
        )
        btnCapture.isEnabled = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the helper that setupBroadcastReceiver created for this view, so each new view
        // gets its own receiver.
        broadcastReceiver?.unregisterReceiverKeyEvent()
    }
}
