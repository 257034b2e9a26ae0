/*
 * Shows the image whose path arrives in the KEY_PATH_FILE argument and, on send, uploads that path
 * through ConnCamera.insertDocumentAddress. A ViewFlipper switches to child 0 while the request
 * runs and back to child 1 when it ends. On success a confirmation dialog starts the selfie
 * capture flow and finishes the activity. On failure the error is shown and the fragment pops
 * itself off the back stack, and it does the same right away when the path argument is missing.
 */
package velralin.com.baseproject.coreUi.view.activitys.camera.ui.document.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import android.widget.ViewFlipper

import com.bumptech.glide.Glide

import velralin.com.baseproject.R
import velralin.com.baseproject.coreUi.view.activitys.camera.conection.ConnCamera
import velralin.com.baseproject.coreUi.view.activitys.camera.extention.dialogDocumentOK
import velralin.com.baseproject.coreUi.view.activitys.camera.startCaptureSelfieV2
import velralin.com.baseproject.coreUi.view.activitys.camera.ui.document.base.FragmentDocumentCameraBase
import velralin.com.baseproject.coreUi.view.custom.ButtonTransparent
import velralin.com.baseproject.toolbox.extentions.system.debugToast
import velralin.com.baseproject.toolbox.extentions.system.errorToast
import velralin.com.baseproject.toolbox.extentions.view.setSafeOnClickListener

class PreviewDocumentFragment : FragmentDocumentCameraBase() {

    override fun setViewID() = R.layout.fragment_camera_document_preview

    override fun onViewFinishLoad(view: View, savedInstanceState: Bundle?) {
        // The same path string is used for both the Glide preview and the upload.
        val pathFile = arguments?.getString(KEY_PATH_FILE)
        if (pathFile != null) {
            // conn is assigned only in this branch, and the send listener that uses it is attached
            // only here too.
            conn = ConnCamera(requireActivity())
            // Child 1 is selected right away because no request is running yet.
            hideLoad()
            Glide.with(view)
                .load(pathFile)
                .into(requireView().findViewById<ImageView>(R.id.imgCameraSelfie))
            requireView().findViewById<View>(R.id.btnCameraSelfieSend).setSafeOnClickListener {
                showLoad()
                conn?.insertDocumentAddress(pathFile, { resp ->
                    requireActivity().debugToast(resp)
                    hideLoad()
                    // The dialog's callback starts the selfie capture and then finishes the
                    // current activity, so this screen does not stay behind it.
                    requireActivity().dialogDocumentOK {
                        getBaseActivity()?.let {
                            it.startCaptureSelfieV2()
                            it.finish()
                        }
                    }
                }, { error ->
                    requireActivity().errorToast(error)
                    hideLoad()
                    // After a failed upload, the preview is popped, returning to whatever fragment
                    // is below it on the back stack.
                    fragmentManager?.popBackStack()
                })
            }
            requireView().findViewById<View>(R.id.btnCameraSelfieBack).setSafeOnClickListener {
                fragmentManager?.popBackStack()
            }
        } else {
            // Reached when the argument is absent; the fragment shows the message and pops itself
            // straight away.
            Toast.makeText(requireContext(), "Erro ao encontrar sua selfie", Toast.LENGTH_LONG)
                .show()
            fragmentManager?.popBackStack()
        }
        // The cancel listener is attached in both branches, even when the path is missing.
        requireView().findViewById<ButtonTransparent>(R.id.btnCameraSelfieCancel)
            .setOnClickListener {
                fragmentManager?.popBackStack()
            }
    }

    // ____________________ //
    // ___ Loadings ______ //
    internal fun hideLoad() {
        // Both loading helpers use view?., so calls from upload callbacks that arrive after the
        // view is gone do nothing.
        view?.findViewById<ViewFlipper>(R.id.previewFlipper)?.displayedChild =
            1
    }

    private fun showLoad() {
        view?.findViewById<ViewFlipper>(R.id.previewFlipper)?.displayedChild =
            0
    }

    // ____________________ //
    // ___ Conn ______ //
    private var conn: ConnCamera? = null
}
