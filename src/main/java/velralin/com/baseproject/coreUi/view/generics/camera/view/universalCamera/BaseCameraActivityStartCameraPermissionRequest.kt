/*
 * Holds only a weak reference to a camera activity, so a pending rationale decision can re-request
 * the camera permissions or report denial, and does nothing once the activity is gone.
 */
package velralin.com.baseproject.coreUi.view.generics.camera.view.universalCamera

import androidx.core.app.ActivityCompat
import java.lang.ref.WeakReference
import velralin.com.baseproject.toolbox.libs.liveData.viewModel.BaseViewModel

private class BaseCameraActivityStartCameraPermissionRequest<v : BaseViewModel>(target: BaseCameraActivity<v>) {
    private val weakTarget: WeakReference<BaseCameraActivity<v>> = WeakReference(target)

    fun proceed() {
        val target = weakTarget.get() ?: return
        // 0 is the camera request code used by the permissions dispatcher
        ActivityCompat.requestPermissions(
            target,
            ACTIVITY_PERMISSION_STARTCAMERA,
            0
        )
    }

    fun cancel() {
        val target = weakTarget.get() ?: return
        target.onCameraDenied()
    }
}
