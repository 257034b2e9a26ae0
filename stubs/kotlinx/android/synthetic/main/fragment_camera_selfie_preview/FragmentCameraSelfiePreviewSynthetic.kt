// Stand-in for the kotlin-android-extensions synthetics of res/layout/fragment_camera_selfie_preview.xml (the plugin can't run here).
package kotlinx.android.synthetic.main.fragment_camera_selfie_preview

import android.view.View
import android.widget.ImageView
import android.widget.ViewFlipper
import androidx.fragment.app.Fragment
import br.com.jalvonex.movida.R

/**
 * Throws without a view; plugin synthetics give null, as previewFlipper does here.
 */
val Fragment.btnCameraSelfieCancel: View get() = requireView().findViewById(R.id.btnCameraSelfieCancel)
val Fragment.btnCameraSelfieSend: View get() = requireView().findViewById(R.id.btnCameraSelfieSend)
val Fragment.imgCameraSelfie: ImageView get() = requireView().findViewById(R.id.imgCameraSelfie)
val Fragment.previewFlipper: ViewFlipper? get() = view?.findViewById(R.id.previewFlipper)
