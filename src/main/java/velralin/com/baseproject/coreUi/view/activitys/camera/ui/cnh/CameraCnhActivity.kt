/*
 * Hosts the CNH capture navigation graph and turns the volume keys into a capture broadcast, which
 * CameraCnhFragment's receiver answers by clicking its capture button.
 */
package velralin.com.baseproject.coreUi.view.activitys.camera.ui.cnh

import android.os.Bundle
import android.view.KeyEvent
import velralin.com.baseproject.R
import velralin.com.baseproject.coreUi.view.activitys.camera.base.CameraBase
import velralin.com.baseproject.coreUi.view.activitys.camera.broadcast.BroadcastHelper

/**
 * Photo of the CNH: permission, camera and preview screens (nav_graph_cnh). Ends with RESULT_OK
 * and the photo's file:// uri as data; the volume keys take the picture.
 */
class CameraCnhActivity : CameraBase() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cnh_camera)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return when (keyCode) {
            // Returning true consumes the key, so the system volume does not change while the
            // camera is open; every other key keeps its normal handling.
            KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_DOWN -> {
                BroadcastHelper.sendClickAction(this, keyCode)
                true
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }
}
