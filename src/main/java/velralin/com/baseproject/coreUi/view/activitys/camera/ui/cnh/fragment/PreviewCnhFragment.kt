/*
 * Shows the image whose path arrives in the fragment arguments, loading it with Glide, and lets
 * the user return it to the caller as a file URI or go back; a missing path shows an error toast
 * and pops straight back.
 */
package velralin.com.baseproject.coreUi.view.activitys.camera.ui.cnh.fragment

import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.fragment_camera_cnh_preview.*
import velralin.com.baseproject.R
import velralin.com.baseproject.coreUi.view.activitys.camera.ui.cnh.base.FragmentCnhCameraBase
import velralin.com.baseproject.toolbox.extentions.view.setSafeOnClickListener

class PreviewCnhFragment : FragmentCnhCameraBase() {
    override fun setViewID(): Int {
        return R.layout.fragment_camera_cnh_preview
    }

    override fun onViewFinishLoad(view: View, savedInstanceState: Bundle?) {
        // Get the file we saved our image into
        val pathFile = arguments?.getString(KEY_PATH_FILE)

        if (pathFile != null) {
            Glide.with(view)
                .load(pathFile)
                .into(imgCameraSelfie)

            btnCameraSelfieSend.setSafeOnClickListener {
                result("file://$pathFile")
            }
            btnCameraSelfieBack.setSafeOnClickListener {
                fragmentManager?.popBackStack()
            }
        } else {
            Toast.makeText(requireContext(), "Erro ao encontrar sua selfie", Toast.LENGTH_LONG).show()
            fragmentManager?.popBackStack()
        }

        btnCameraSelfieCancel.setOnClickListener {
            fragmentManager?.popBackStack()
        }
    }
}
