/*
 * Adds a screen flash to CameraConfigV2's capture and a check for a front-facing flash unit.
 * flashCapture posts delayed work on the fragment's root view, and hasFlashForFrontCamera queries
 * Camera2 characteristics for every camera id.
 */
package velralin.com.baseproject.coreUi.view.activitys.camera.cameraTools

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Build
import androidx.camera.view.PreviewView
import androidx.fragment.app.Fragment
import velralin.com.baseproject.toolbox.libs.firebase.sendException

/**
 * Camera configuration that flashes the screen white when a picture is taken.
 */
class CameraUseCasesV2(
    private val fragment: Fragment,
    view: PreviewView?,
    camera: Int = BACK
) : CameraConfigV2(fragment, view, camera) {

    override fun flashCapture() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // After 100 ms the root view is covered white and then cleared 50 ms later, so the
            // white shows from about 100 to 150 ms after the call; View.foreground needs API 23.
            fragment.view?.rootView?.postDelayed({
                fragment.view?.rootView?.foreground = ColorDrawable(Color.WHITE)
                fragment.view?.rootView?.postDelayed({
                    fragment.view?.rootView?.foreground = null
                }, 50L)
            }, 100L)
        }
    }

    /**
     * Returns true if the device has an available flash on the front camera otherwise
     * returns false.
     */
    fun hasFlashForFrontCamera(): Boolean {
        try {
            // If the fragment has no context, the cast of null fails and the catch leads to
            // returning false.
            val manager = fragment.context?.getSystemService(Context.CAMERA_SERVICE) as CameraManager
            for (cameraId in manager.cameraIdList) {
                val characteristics = manager.getCameraCharacteristics(cameraId)
                val cOrientation = characteristics.get(CameraCharacteristics.LENS_FACING)
                // Comparing with true treats a missing flash entry as no flash.
                if (cOrientation == CameraCharacteristics.LENS_FACING_FRONT &&
                    characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE) == true
                ) {
                    return true
                }
            }
        } catch (e: Exception) {
            e.sendException()
        }
        return false
    }
}
