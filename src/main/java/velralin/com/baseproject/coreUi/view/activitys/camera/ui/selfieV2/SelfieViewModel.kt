/*
 * Holds the captured selfie bitmap and the boolean flags that SelfieActivity and CameraFragmentV3
 * observe. Storing a captured image raises the preview flag, which makes the activity navigate to
 * the preview fragment.
 */
package velralin.com.baseproject.coreUi.view.activitys.camera.ui.selfieV2

import android.graphics.Bitmap

import velralin.com.baseproject.toolbox.libs.liveData.variables.BooleanLiveData
import velralin.com.baseproject.toolbox.libs.liveData.variables.setTrueClean
import velralin.com.baseproject.toolbox.libs.liveData.viewModel.BaseViewModel

class SelfieViewModel : BaseViewModel() {

    val camera = BooleanLiveData()
    val preview = BooleanLiveData()
    val showMsg = BooleanLiveData()

    fun goCamera() {
        camera.setTrueClean()
    }

    private fun goPreview() {
        preview.setTrueClean()
    }

    var image: Bitmap? = null

    fun setImageCaptured(image: Bitmap) {
        // The image is stored before the preview flag is raised, so it is already set when
        // navigation to the preview happens.
        this.image = image
        goPreview()
    }

    fun showMsg() {
        // Only an exact false passes this check, so a null value does not raise the flag.
        if (showMsg.value == false) {
            showMsg.setTrueClean()
        }
    }
}
