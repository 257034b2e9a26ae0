/*
 * Wires the camera and the accelerometer to LivenessCameraViewModelImpl and renders what it
 * reports. CameraView frames are converted with Nv21Utils and pushed to the view model. The view
 * model's state and progress LiveData drive the message, the progress bar and, on SUCCESS, the
 * launch of the preview. onStart and onStop are passed on to the view model.
 */
package co.galtalor.sdk.presentation.liveness.camera.views

import android.content.Context
import android.content.Intent
import android.hardware.SensorManager
import android.os.Bundle
import android.view.MenuItem
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.galtalor.sdk.core.base.GaltalorSdkActivity
import co.galtalor.sdk.core.utils.Nv21Utils
import co.galtalor.sdk.metrics.events.GaltalorEventsManager
import co.galtalor.sdk.presentation.liveness.camera.viewmodels.LivenessCameraState
import co.galtalor.sdk.presentation.liveness.camera.viewmodels.LivenessCameraViewModelImpl
import co.galtalor.sdk.presentation.liveness.preview.view.LivenessPreviewActivity
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.controls.Facing
import valvono.R

/**
 * Liveness capture with the front camera: frames and the accelerometer go to the view model,
 * which saves the serious and smiling frames; then the preview plays them. The preview's
 * RESULT_OK ends this screen with RESULT_OK, a retake starts the capture again.
 */
class LivenessActivity : GaltalorSdkActivity() {

    /**
     * The factory gives the view model the sensor service, or null if that service is missing or
     * not a SensorManager; ViewModelProvider reuses an existing instance, so the factory runs only
     * when none exists yet.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                LivenessCameraViewModelImpl(getSystemService(Context.SENSOR_SERVICE) as? SensorManager) as T
        }).get(LivenessCameraViewModelImpl::class.java)
    }
    /**
     * Lazy, so it is built from this context only when the first frame arrives.
     */
    private val nv21Utils by lazy { Nv21Utils(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_liveness)
        // Keeps the display on while the user holds still for the capture.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        GaltalorEventsManager.registerFlowStatusEvent("Start", "Liveness")

        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        val cameraView = findViewById<CameraView>(R.id.cameraView)
        cameraView.facing = Facing.FRONT
        // Lets CameraView open and close the camera with this activity's lifecycle.
        cameraView.setLifecycleOwner(this)
        cameraView.addFrameProcessor { frame ->
            if (frame.dataClass == ByteArray::class.java) {
                viewModel.updateImageFrame(
                    nv21Utils.nv21ToByteArray(frame.getData(), frame.size.width, frame.size.height)
                )
            }
        }

        // The view model only learns whether Play services report SUCCESS; any other status counts
        // as unavailable.
        viewModel.isGooglePlayServicesOk(
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS
        )
        viewModel.prepareAmbient()
        // Observers are bound to this activity, so updates stop once it is destroyed and the
        // latest value arrives when it becomes active again.
        viewModel.state.observe(this, Observer { onStateChange(it) })
        viewModel.livenessProgress.observe(this, Observer {
            findViewById<ProgressBar>(R.id.livenessProgress).progress = it
        })
    }

    private fun onStateChange(state: LivenessCameraState) {
        val message = findViewById<TextView>(R.id.livenessMessage)
        when (state.value) {
            LivenessCameraState.Value.PREPARING -> message.setText(R.string.liveness_preparing)
            LivenessCameraState.Value.SEARCHING -> message.setText(R.string.liveness_searching)
            LivenessCameraState.Value.HOLD_STEADY -> message.setText(R.string.liveness_hold_steady)
            LivenessCameraState.Value.NEUTRAL_CAPTURE -> message.setText(R.string.liveness_neutral)
            LivenessCameraState.Value.CHALLENGE_CAPTURE -> message.setText(R.string.liveness_challenge)
            // SUCCESS opens the preview instead of showing text, and passes the view model's
            // fallback flag along.
            LivenessCameraState.Value.SUCCESS -> startActivityForResult(
                LivenessPreviewActivity.getIntent(this, viewModel.isFallbackEnabled),
                PREVIEW_REQUEST
            )
        }
    }

    override fun onStart() {
        super.onStart()
        viewModel.onStart()
    }

    override fun onStop() {
        // The view model is told before the base class stops.
        viewModel.onStop()
        super.onStop()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results of other requests are left to the base class call above.
        if (requestCode != PREVIEW_REQUEST) return
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        } else {
            // Any other result, including backing out of the preview, counts as a retake.
            viewModel.clearStatus()
        }
    }

    /**
     * Every item is reported as handled, even items other than home.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) onBackPressed()
        return true
    }

    companion object {
        /**
         * Matches the preview result in onActivityResult.
         */
        private const val PREVIEW_REQUEST = 1001

        fun getIntent(context: Context?): Intent = Intent(context, LivenessActivity::class.java)
    }
}
