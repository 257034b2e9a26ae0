/*
 * Shows a splash layout and waits 1200 ms, then passes navigation as a callback to
 * verifyMaintenance, which may open MainActivityV2 with the launch intent's extras.
 */
package br.com.jalvonex.movida.view.splash

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import br.com.jalvonex.movida.R
import br.com.jalvonex.movida.view.MainActivityV2
import velralin.com.baseproject.coreUi.view.activitys.maintenance.verifyMaintenance
import velralin.com.baseproject.toolbox.libs.firebase.blockInAppMessage
import velralin.com.baseproject.toolbox.libs.firebase.unlockInAppMessage

class SplashActivity : AppCompatActivity() {

    private var handler: Handler? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        blockInAppMessage()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any pending delayed navigation so it cannot fire after the activity is destroyed.
        handler?.removeCallbacksAndMessages(null)
        unlockInAppMessage()
    }

    override fun onResume() {
        super.onResume()
        // Cancels the earlier schedule first, so each resume restarts the full delay instead of
        // stacking two navigations.
        handler?.removeCallbacksAndMessages(null)
        handler = Handler()
        scheduleNavigation()
    }

    private fun scheduleNavigation() {
        handler?.postDelayed({ verifyAndNavigate() }, 1200)
    }

    private fun verifyAndNavigate() {
        verifyMaintenance { navigateToMain() }
    }

    private fun navigateToMain() {
        val intent = Intent(this@SplashActivity, MainActivityV2::class.java)
        // Forwards the splash's incoming extras, so MainActivityV2 receives them as they arrived.
        intent.putExtras(this@SplashActivity.intent)
        this@SplashActivity.startActivity(intent)
        // Keeps the splash off the back stack.
        finish()
    }

    companion object
}
