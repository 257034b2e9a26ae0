/*
 * Runs the CNH camera screen: it builds the camera use cases on the preview view, takes a picture
 * on the capture button or on the key broadcast from the activity, compresses the file and
 * navigates to the preview with its path. The capture button is disabled during a capture and
 * enabled again when the callback answers, which also makes simulateClick ignore extra key presses
 * in the meantime. The key receiver made in onViewFinishLoad is released in onDestroyView.
 */
package velralin.com.baseproject.coreUi.view.activitys.camera.ui.cnh.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import androidx.camera.view.PreviewView
import java.io.File
import velralin.com.baseproject.R
import velralin.com.baseproject.coreUi.view.activitys.camera.broadcast.BroadcastHelper
import velralin.com.baseproject.coreUi.view.activitys.camera.cameraTools.CameraConfigV2
import velralin.com.baseproject.coreUi.view.activitys.camera.cameraTools.CameraUseCasesV2
import velralin.com.baseproject.coreUi.view.activitys.camera.extention.simulateClick
import velralin.com.baseproject.coreUi.view.activitys.camera.ui.cnh.base.FragmentCnhCameraBase
import velralin.com.baseproject.coreUi.view.activitys.camera.util.CompressUtil

/**
 * Photographs the CNH with the back camera (the button or a volume key) and opens the preview
 * with the compressed photo.
 */
class CameraCnhFragment : FragmentCnhCameraBase() {

    private var cameraCase: CameraUseCasesV2? = null
    private var broadcastReceiver: BroadcastHelper? = null

    /**
     * Looked up on each use through requireView, which throws once the view is destroyed, so the
     * capture callbacks check view before touching it.
     */
    private val btnCapture get() = requireView().findViewById<ImageButton>(R.id.btnCameraSelfieGetPhoto)

    override fun setViewID() = R.layout.fragment_camera_cnh

    override fun onViewFinishLoad(view: View, savedInstanceState: Bundle?) {
        broadcastReceiver = BroadcastHelper(requireActivity(), object : BroadcastHelper.OnClickActionReceiver {
            override fun receiveAction(action: Int) {
                btnCapture.simulateClick()
            }
        })
        val preview = view.findViewById<PreviewView>(R.id.viewCameraSelfie)
        // Posting defers building the camera use cases to the preview's message queue; until that
        // runs cameraCase is null and the safe call skips the capture.
        preview.post {
            cameraCase = CameraUseCasesV2(this, preview)
        }
        btnCapture.setOnClickListener {
            btnCapture.isEnabled = false
            cameraCase?.getPicture(object : CameraConfigV2.OnCaptureCallback {
                override fun onSuccess(photoFile: File) {
                    val view = this@CameraCnhFragment.view ?: return
                    btnCapture.isEnabled = true
                    // When initV2 gives no path, the preview gets the original, uncompressed file.
                    goToPreview(view, CompressUtil.initV2(requireActivity(), photoFile.absolutePath) ?: photoFile.absolutePath)
                }

                override fun onError(message: String, e: Throwable?) {
                    // The base onError runs first; the button is touched only while the view still
                    // exists, since btnCapture would throw otherwise.
                    super.onError(message, e)
                    if (this@CameraCnhFragment.view != null) btnCapture.isEnabled = true
                }
            })
        }
        view.findViewById<View>(R.id.btnCameraSelfieBack).setOnClickListener { activity?.finish() }
    }

    override fun onResume() {
        super.onResume()
        // The permission can be taken away while the screen is in the background.
        if (!hasPermissions(requireContext())) activity?.finish()
    }

    /**
     * Released together with the view, matching its creation in onViewFinishLoad, so a recreated
     * view gets a fresh receiver.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        broadcastReceiver?.unregisterReceiverKeyEvent()
    }
}
