/*
 * Holds a weak reference to the camera fragment so that a pending permission prompt can later
 * request the camera permission or report denial, and both do nothing once the fragment is gone.
 */
package velralin.com.baseproject.coreUi.view.generics.camera.view.universalCamera

import velralin.com.baseproject.toolbox.libs.liveData.viewModel.BaseViewModel
import java.lang.ref.WeakReference

private class BaseCameraFragmentStartCameraPermissionRequest<v : BaseViewModel>(target: BaseCameraFragment<v>) {
    private val weakTarget: WeakReference<BaseCameraFragment<v>> = WeakReference(target)

    fun proceed() {
        val target = weakTarget.get() ?: return
        target.requestPermissions(PERMISSION_STARTCAMERA, REQUEST_STARTCAMERA)
    }

    fun cancel() {
        val target = weakTarget.get() ?: return
        target.onCameraDenied()
    }
}
