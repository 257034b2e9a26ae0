/*
 * Hosts the selfie navigation graph and moves to the camera or preview fragment when the matching
 * SelfieViewModel flag becomes true. It turns volume-key presses into a broadcast click action. It
 * closes itself after five minutes with no user interaction. That timeout is a single Runnable
 * posted on a Handler: it is armed in onResume, pushed back on every interaction and removed in
 * onStop.
 */
package velralin.com.baseproject.coreUi.view.activitys.camera.ui.selfieV2

import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent

import androidx.lifecycle.Observer

import velralin.com.baseproject.R
import velralin.com.baseproject.coreUi.view.activitys.camera.broadcast.BroadcastHelper
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity.BaseActivityNavigation
import velralin.com.baseproject.toolbox.extentions.system.defaultToast

class SelfieActivity : BaseActivityNavigation<SelfieViewModel>() {

    override fun setBaseNavigationGraph(): Int {
        return R.navigation.nav_graph_selfie
    }

    override fun onFinishViewLoad(savedInstanceState: Bundle?) {

    }

    override fun onFinishLoadViewModel(viewModel: SelfieViewModel) {
        // Only an exact true navigates; false and null values are ignored.
        viewModel.camera.observe(this, Observer {
            if (it == true) {
                goToCamera()
            }
        })
        viewModel.preview.observe(this, Observer {
            if (it == true) {
                goToPreview()
            }
        })
    }

    private fun goToCamera() {
        goNavigationFragment(R.id.cameraFragment)
    }

    private fun goToPreview() {
        goNavigationFragment(R.id.previewFragment)
    }

    private val DISCONNECT_TIMEOUT: Long = 300000 // 5 min = 5 * 60 * 1000 ms
    /**
     * The Handler is built while the activity is constructed, so it binds to that thread's looper,
     * and the posted disconnectCallback runs there.
     */
    private val disconnectHandler = Handler {
        true
    }

    private val disconnectCallback = Runnable {
        defaultToast("Câmera finalizada por inatividade")
        finish()
    }

    private fun resetDisconnectTimer() {
        // Removing before posting keeps at most one pending callback, so each interaction restarts
        // the full five minutes instead of stacking timeouts.
        disconnectHandler.removeCallbacks(disconnectCallback)
        disconnectHandler.postDelayed(disconnectCallback, DISCONNECT_TIMEOUT)
    }

    private fun stopDisconnectTimer() {
        disconnectHandler.removeCallbacks(disconnectCallback)
    }

    override fun onBackPressed() {
        back()
    }

    override fun onUserInteraction() {
        resetDisconnectTimer()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return when (keyCode) {
            // Returning true consumes both volume keys, so the key code goes out by broadcast
            // instead of changing the volume. CameraFragmentV3 registers a BroadcastHelper
            // receiver that takes a picture on each received action.
            KeyEvent.KEYCODE_VOLUME_UP,
            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                BroadcastHelper.sendClickAction(
                    this,
                    keyCode
                )
                return true
            }
            else -> {
                super.onKeyDown(keyCode, event)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        resetDisconnectTimer()
    }

    /**
     * Cancelling here stops a backgrounded activity from being finished; onResume later arms a
     * fresh full timeout.
     */
    override fun onStop() {
        super.onStop()
        stopDisconnectTimer()
    }
}
