/*
 * Shows a looping preview of the captured liveness frames and lets the user confirm or retake
 * them. onCreate builds the views, gets the view model and observes its state and current frame.
 * Each LOADING state either asks the view model to wait again while the image view has no size
 * yet, or starts the animation with the frame paths and the view's measured size. Every published
 * bitmap is set on the image view. Pause and resume are passed to the view model, and confirm,
 * retake or back close the screen after setting a result and logging an event.
 */
package co.galtalor.sdk.presentation.liveness.preview.view

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.MenuItem
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import co.galtalor.sdk.core.base.GaltalorSdkActivity
import co.galtalor.sdk.data.repositories.FilesRepositoryImpl
import co.galtalor.sdk.domain.usecases.GetFileUseCase
import co.galtalor.sdk.metrics.events.GaltalorEventsManager
import co.galtalor.sdk.presentation.liveness.preview.viewmodels.LivenessPreviewState
import co.galtalor.sdk.presentation.liveness.preview.viewmodels.LivenessPreviewViewModel
import co.galtalor.sdk.presentation.liveness.preview.viewmodels.LivenessPreviewViewModelImpl
import model.DocumentType
import resources.Layouts
import resources.Strings
import resources.ViewIds

class LivenessPreviewActivity : GaltalorSdkActivity() {
    companion object {
        /**
         * Intent extra key, read again only in finishWithSuccess, where it defaults to false.
         */
        private const val LIVENESS_FALLBACK_ENABLED = "livenessFallbackEnabled"

        fun getIntent(context: Context?, livenessFallbackEnabled: Boolean): Intent {
            val intent = Intent(context, LivenessPreviewActivity::class.java)
            intent.putExtra(LIVENESS_FALLBACK_ENABLED, livenessFallbackEnabled)
            return intent
        }
    }

    /**
     * Null until initViewModel runs; every use goes through ?. so earlier calls do nothing.
     */
    private var viewModel: LivenessPreviewViewModel? = null

    /**
     * Assigned in setUpView; its laid-out width and height set the size frames are decoded to.
     */
    private var bitmapHolder: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set first because the setup steps below look views up by id.
        setContentView(Layouts.livenessPreviewActivity)
        setUpScreen()
        setUpToolbar()
        setUpView()
        // Runs after setUpView so bitmapHolder is already set when a LOADING state reaches the
        // observer below.
        initViewModel()

        viewModel?.currentImageBitmap?.observe(this, object : Observer<Bitmap> {
            override fun onChanged(bitmap: Bitmap?) {
                // currentImageBitmap starts as null, so the first delivered value is skipped.
                if (bitmap !== null) {
                    updateImageViewBitmap(bitmap)
                }
            }
        })

        viewModel?.state?.observe(this, object : Observer<LivenessPreviewState> {
            override fun onChanged(state: LivenessPreviewState?) {
                // Only LOADING triggers work; ANIMATING is ignored.
                if (state == LivenessPreviewState.LOADING) {
                    // The image view has no size until it is laid out, so keep waiting until it has one
                    if (bitmapHolder?.width == 0 || bitmapHolder?.height == 0) {
                        viewModel?.waitUntilReady()
                    } else {
                        // If bitmapHolder were null, neither size check above would be true, so
                        // this branch would run and the elvis would throw NullPointerException.
                        viewModel?.startImagesAnimation(
                            getLivenessFramePaths(),
                            bitmapHolder?.width ?: throw NullPointerException(),
                            bitmapHolder?.height ?: throw NullPointerException()
                        )
                    }
                }
            }
        })
    }

    /**
     * Serious frames are added before smile frames, so the loop shows them in that order; each
     * returned file adds its absolute path, and map is used only for that side effect.
     */
    private fun getLivenessFramePaths(): List<String> {
        val imagePaths = mutableListOf<String>()

        GetFileUseCase(FilesRepositoryImpl)
            .execute(DocumentType.LIVENESS_FRAME_SERIOUS, 8)
            .map {
                imagePaths.add(it.absolutePath)
            }

        GetFileUseCase(FilesRepositoryImpl)
            .execute(DocumentType.LIVENESS_FRAME_SMILE, 2)
            .map {
                imagePaths.add(it.absolutePath)
            }

        return imagePaths
    }

    override fun onPause() {
        super.onPause()
        // Clears the view model's animating flag so the frame chain stops rescheduling.
        viewModel?.onPauseImagesAnimation()
    }

    override fun onResume() {
        super.onResume()
        // Restarts the frame chain, but only once the state is already ANIMATING.
        viewModel?.onResumeImagesAnimation()
    }

    private fun updateImageViewBitmap(image: Bitmap) {
        // Sets the bitmap on the UI thread, whatever thread delivers it.
        runOnUiThread {
            bitmapHolder?.setImageBitmap(image)
        }
    }

    private fun setUpScreen() {
        // Keeps the screen awake while the preview loops.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    private fun setUpToolbar() {
        findViewById<AppCompatTextView>(ViewIds.toolbarTitle).setText(Strings.livenessPreviewTitle)
        setSupportActionBar(findViewById(ViewIds.toolbar))

        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
            // Hides the action bar title because the toolbarTitle text view shows the title.
            it.setDisplayShowTitleEnabled(false)
        }
    }

    private fun setUpView() {
        findViewById<Button>(ViewIds.confirmButton)?.setText(getString(Strings.confirmButtonLabel))
        findViewById<Button>(ViewIds.confirmButton)?.setOnClickListener {
            finishWithSuccess()
        }
        findViewById<TextView>(ViewIds.descriptionText).setText(Strings.livenessPreviewDescription)
        findViewById<Button>(ViewIds.retakeButton)?.setText(getString(Strings.retakeButtonLabel))
        findViewById<Button>(ViewIds.retakeButton)?.setOnClickListener {
            goBackToCameraView()
        }
        // Must be set before the first LOADING state is handled, because the size checks read it.
        bitmapHolder = findViewById(ViewIds.previewImage)
    }

    private fun initViewModel() {
        viewModel = ViewModelProvider(this)
            .get(LivenessPreviewViewModelImpl::class.java)

        // Posts LOADING after a short delay, which gives the image view time to be laid out.
        viewModel?.waitUntilReady()
    }

    private fun finishWithSuccess() {
        // RESULT_OK, plus a completion event carrying the fallback flag from the launch intent.
        setResult(RESULT_OK)
        val fallbackEnabled = intent.getBooleanExtra(LIVENESS_FALLBACK_ENABLED, false)
        GaltalorEventsManager.registerFlowStatusEvent("Completed", "Liveness", mapOf("fallbackEnabled" to fallbackEnabled))
        finish()
    }

    private fun goBackToCameraView() {
        // Same event as a back press, but the result is set to RESULT_CANCELED explicitly.
        setResult(RESULT_CANCELED)
        GaltalorEventsManager.registerActionEvent("RetakeLiveness")
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The toolbar up arrow goes through onBackPressed so it also logs the retake event;
            // every item returns true.
            onBackPressed()
        }
        return true
    }

    override fun onBackPressed() {
        // Logs the event, then lets the default back handling close the screen.
        GaltalorEventsManager.registerActionEvent("RetakeLiveness")
        super.onBackPressed()
    }
}
