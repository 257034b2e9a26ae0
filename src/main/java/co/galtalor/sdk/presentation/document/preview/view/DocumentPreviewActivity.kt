/*
 * Shows a captured document image, runs quality checks on it and lets the user send it or retake
 * it. The image path arrives in the imageToShow extra. onCreate asks the view model to load the
 * bitmap and, once OpenCV loads, to check quality from the same path. Each warning LiveData
 * reveals its own panel along with the shared warning area and the send-anyway button, replacing
 * the normal send button. Sending finishes with RESULT_OK and records metrics, while the retake
 * buttons and toolbar up finish with RESULT_CANCELED.
 */
package co.galtalor.sdk.presentation.document.preview.view

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import co.galtalor.components.ImagePreview
import co.galtalor.sdk.core.base.GaltalorSdkActivity
import co.galtalor.sdk.core.utils.BitmapUtils
import co.galtalor.sdk.metrics.events.GaltalorEventsManager
import co.galtalor.sdk.presentation.document.preview.viewmodels.DocumentPreviewViewModel
import app.valvono.DocumentPreviewDialog
import valvono.LogMessages
import valvono.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.loader.loadOpenCV

class DocumentPreviewActivity: GaltalorSdkActivity() {

    companion object {

        const val FILE_PATH_EXTRA = "imageToShow"
        /**
         * Whether send-anyway fallback is allowed; it is read with a false default both when
         * reporting completion and when opening the send-anyway dialog.
         */
        const val DOCUMENT_FALLBACK_ENABLED = "documentFallbackEnabled"
        fun getIntent(context: Context?, placeholderFilePath: String?, documentFallbackEnabled: Boolean): Intent {
            val intent = Intent(context, DocumentPreviewActivity::class.java)
            intent.putExtra(FILE_PATH_EXTRA, placeholderFilePath)
            intent.putExtra(DOCUMENT_FALLBACK_ENABLED, documentFallbackEnabled)
            return intent
        }
    }

    /**
     * Obtained through ViewModelProvider on first use, so the same instance is kept across
     * configuration changes and is shared by every observer registered in onCreate.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(DocumentPreviewViewModel::class.java)
    }

    /**
     * The result is set before finish so the caller receives RESULT_OK, and the completion event
     * carries the fallback flag.
     */
    private fun finishWithSuccess() {
        setResult(RESULT_OK)
        val fallbackEnabled = intent.getBooleanExtra(DOCUMENT_FALLBACK_ENABLED, false)
        GaltalorEventsManager.registerFlowStatusEvent(
            "Completed",
            "Document",
            mapOf("fallbackEnabled" to fallbackEnabled))

        viewModel.registerQualityMetrics()
        finish()
    }

    /**
     * Finishes with RESULT_CANCELED after logging the retake action; both retake buttons and
     * toolbar up navigation come through here.
     */
    private fun goBackToCameraView() {
        GaltalorEventsManager.registerActionEvent("RetakeDocument")
        setResult(RESULT_CANCELED)
        finish()
    }

    private fun loadImage() {
        // The path is handed to the view model unchanged, including null when the extra is
        // missing.
        val imagePath = this.intent?.getStringExtra(FILE_PATH_EXTRA)

        viewModel.loadDocument(imagePath)
    }

    private fun setUpButtons() {
        findViewById<AppCompatButton>(R.id.sendDocumentButton).setOnClickListener { finishWithSuccess() }

        findViewById<RelativeLayout>(R.id.retakeDocumentButton).setOnClickListener { goBackToCameraView() }

        findViewById<RelativeLayout>(R.id.retakeDocumentWarningButton).setOnClickListener { goBackToCameraView() }

        findViewById<AppCompatButton>(R.id.sendAnywayButton).setOnClickListener {
            val enableSendAnyway = intent.getBooleanExtra(DOCUMENT_FALLBACK_ENABLED, false)

            // Sending anyway goes through a dialog built with the fallback flag rather than
            // finishing directly.
            val previewDialog = DocumentPreviewDialog.newInstance(enableSendAnyway)
            previewDialog.show(supportFragmentManager, "")
        }
    }

    private fun setUpToolbar() {
        setSupportActionBar(findViewById(R.id.toolbar))
        if (supportActionBar != null) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
            supportActionBar?.setDisplayShowTitleEnabled(false)
        }
    }

    /**
     * Called once per warning emission with that warning's panel. Several warnings can be visible
     * at once because no panel is hidden here, and the normal send layout stays gone.
     */
    private fun showCheckWarn(layout: View) {
        findViewById<View>(R.id.layoutWarningChecks).visibility = View.VISIBLE
        findViewById<View>(R.id.layoutSendDocument).visibility = View.GONE
        findViewById<View>(R.id.layoutSendAnywayDocument).visibility = View.VISIBLE
        layout.visibility = View.VISIBLE

        // Scrolls to the bottom after one second so the newly shown warnings and the send-anyway
        // button come into view; each call schedules its own scroll.
        findViewById<NestedScrollView>(R.id.previewScrollView).postDelayed(object : Runnable {
            override fun run() {
                findViewById<NestedScrollView>(R.id.previewScrollView).fullScroll(View.FOCUS_DOWN)
            }
        }, 1000)
    }

    /**
     * Rounds the bitmap's corners through BitmapUtils before it is shown, passing the numeric
     * arguments on unchanged.
     */
    private fun showDocument(bitmap: Bitmap) {
        findViewById<ImagePreview>(R.id.imagePreview).setPreviewImage(
            BitmapUtils.getRoundedCornersBitmap(bitmap, 0.03f, 2))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_document_preview)

        setUpToolbar()
        setUpButtons()

        // Runs in the lifecycle scope, so the message swap is cancelled if the activity is
        // destroyed within the three seconds. Otherwise the initial message and color switch to
        // the final ones after 3000 ms.
        lifecycleScope.launch {
            val loadingMessage = findViewById<AppCompatTextView>(R.id.loadingMessage)
            loadingMessage.text = getString(LogMessages.loadingMessageInitial)
            loadingMessage.setTextColor(ContextCompat.getColor(this@DocumentPreviewActivity, R.color.loadingMessageInitialColor))

            delay(3000)

            loadingMessage.text = getString(LogMessages.loadingMessageFinal)
            loadingMessage.setTextColor(ContextCompat.getColor(this@DocumentPreviewActivity, R.color.loadingMessageFinalColor))
        }

        loadImage()

        // The quality checks depend on OpenCV, so they start only in the success callback. On
        // failure, only an error is logged and the checks are skipped.
        loadOpenCV(
            {
                viewModel.checkQualityImagePreview(intent?.getStringExtra(FILE_PATH_EXTRA))
            },
            {
                Log.e(javaClass.kotlin.simpleName, "FAIL TO LOAD THE PREVIEW CHECKS")
            }
        )

        // Registered after loadImage and loadOpenCV, but LiveData still delivers a value set
        // earlier once the observer becomes active, so no result is missed.
        viewModel.documentBitmapObserver.observe(this, Observer {
            if (it != null) {
                showDocument(it)
            } else {
                Log.e(javaClass.kotlin.simpleName, "FAIL TO LOAD IMAGE FOR PREVIEW SCREEN")
            }
        })

        // Each warning observer ignores the emitted value and reacts to every emission by showing
        // its own panel.
        viewModel.brightnessWarnObserver.observe(this, Observer {
            showCheckWarn(findViewById<ConstraintLayout>(R.id.warnBrightnessDocument))
        })

        viewModel.darknessWarnObserver.observe(this, Observer {
            showCheckWarn(findViewById<ConstraintLayout>(R.id.warnDarkDocument))
        })

        viewModel.positionWarnObserver.observe(this, Observer {
            showCheckWarn(findViewById<ConstraintLayout>(R.id.warnDocumentPosition))
        })

        viewModel.reflectionWarnObserver.observe(this, Observer {
            showCheckWarn(findViewById<ConstraintLayout>(R.id.warnReflexDocument))
        })

        viewModel.sharpnessWarnObserver.observe(this, Observer {
            showCheckWarn(findViewById<ConstraintLayout>(R.id.warnSharpnessDocument))
        })
    }

    override fun onSupportNavigateUp(): Boolean {
        goBackToCameraView()
        return true
    }


    /**
     * Exposes the same metric registration that finishWithSuccess performs to callers outside this
     * class.
     */
    fun registerImageQualityMetrics() = viewModel.registerQualityMetrics()

}
