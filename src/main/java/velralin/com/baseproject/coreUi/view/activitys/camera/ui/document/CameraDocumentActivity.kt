/*
 * Full-screen host activity for the document camera: it inflates its layout, turns volume key
 * presses into broadcast click actions, finishes instead of running the default back handling, and
 * re-applies immersive system UI flags shortly after every resume.
 */
package velralin.com.baseproject.coreUi.view.activitys.camera.ui.document

import android.os.Bundle
import android.view.KeyEvent
import android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
import android.view.View.SYSTEM_UI_FLAG_LOW_PROFILE
import kotlinx.android.synthetic.main.activity_document_camera.*
import velralin.com.baseproject.R
import velralin.com.baseproject.coreUi.view.activitys.camera.base.CameraBase
import velralin.com.baseproject.coreUi.view.activitys.camera.broadcast.BroadcastHelper

class CameraDocumentActivity : CameraBase() {

    /**
     * Delay in milliseconds between onResume and applying the immersive flags.
     */
    private val IMMERSIVE_FLAG_TIMEOUT = 500L

    override fun onBackPressed() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_document_camera)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return when (keyCode) {
            // Both volume keys are forwarded through BroadcastHelper with their key code, and
            // returning true consumes the event so the default volume handling does not run.
            KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_DOWN -> {
                BroadcastHelper.sendClickAction(this, keyCode)
                true
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }

    override fun onResume() {
        super.onResume()
        ContainerFragmet.postDelayed({
            // IMMERSIVE_STICKY keeps the status and navigation bars hidden, letting a swipe show
            // them only briefly before they hide again.
            ContainerFragmet.systemUiVisibility = (SYSTEM_UI_FLAG_LOW_PROFILE
                    or SYSTEM_UI_FLAG_FULLSCREEN
                    or SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        }, IMMERSIVE_FLAG_TIMEOUT)
    }
}
