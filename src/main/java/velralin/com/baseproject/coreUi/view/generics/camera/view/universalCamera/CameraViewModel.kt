/*
 * Holds camera screen state for observers in the view. It has a chosen camera type, a switch event
 * carrying no data and a shutter event, and click handlers set these.
 */
package velralin.com.baseproject.coreUi.view.generics.camera.view.universalCamera

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import velralin.com.baseproject.coreUi.view.generics.camera.core.enumCamera.CameraType
import velralin.com.baseproject.toolbox.libs.liveData.variables.BooleanLiveData
import velralin.com.baseproject.toolbox.libs.liveData.variables.setTrueClean

class CameraViewModel : ViewModel() {
    val switchCameraType = MutableLiveData<CameraType>()
    val switchCameraEvent = MutableLiveData<Unit>()
    val clickTakeImageEvent = BooleanLiveData()

    private fun postVisionType(type: CameraType) {
        switchCameraType.postValue(type)
    }

    fun onClickFabButton() {
        // postValue hands the value to the main thread later, so it can be called from any thread.
        // Several posts before delivery collapse to the latest.
        switchCameraEvent.postValue(Unit)
    }

    fun onClickShutter() {
        clickTakeImageEvent.setTrueClean()
    }
}
