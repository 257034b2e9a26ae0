/*
 * Builds the intent that starts liveness capture and launches it for a result. When SdkConfig
 * enables the tutorial, TutorialActivity is started with the liveness intent nested as its
 * "capture_intent" extra. Otherwise the liveness intent is started directly.
 */
package co.galtalor.sdk.liveness

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import co.galtalor.sdk.core.SdkConfig
import co.galtalor.sdk.presentation.liveness.camera.views.LivenessActivity
import co.galtalor.sdk.presentation.tutorial.TutorialActivity
import model.DocumentType

internal object LivenessRequestHandlerImpl : LivenessRequestHandler {

    private fun getIntent(context: Context?): Intent {
        val intent = Intent(context, TutorialActivity::class.java)
        val livenessIntent = LivenessActivity.getIntent(context)
        intent.putExtra("capture_intent", livenessIntent)
        intent.putExtra("document_type", DocumentType.LIVENESS_FRAME_SERIOUS)
        intent.putExtra(LivenessRequest.REQUEST_CODE_EXTRA_KEY, LivenessRequest.REQUEST_CODE)
        // The tutorial intent is always built but returned only when the tutorial is enabled;
        // startActivityForResult uses the caller's requestCode, not the REQUEST_CODE stored in the
        // extra.
        return if (!shouldShowTutorialActivity()) livenessIntent else intent
    }

    private fun shouldShowTutorialActivity() = SdkConfig.showTutorialActivity

    override fun request(origin: Activity, requestCode: Int) {
        val intent = getIntent(origin)
        origin.startActivityForResult(intent, requestCode)
    }

    override fun request(origin: Fragment, requestCode: Int) {
        val context = origin.context
        val intent = getIntent(context)
        origin.startActivityForResult(intent, requestCode)
    }
}
