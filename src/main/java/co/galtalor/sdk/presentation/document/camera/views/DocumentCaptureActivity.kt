package co.galtalor.sdk.presentation.document.camera.views

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import co.galtalor.sdk.core.base.BaseDocumentCaptureActivity
import co.galtalor.sdk.metrics.events.GaltalorEventsManager
import co.galtalor.sdk.presentation.document.camera.plugins.ImageQualityPlugin
import co.galtalor.sdk.presentation.document.camera.viewmodels.DocumentCaptureState
import co.galtalor.sdk.presentation.document.camera.viewmodels.DocumentCaptureViewModel
import co.galtalor.sdk.presentation.document.preview.view.DocumentPreviewActivity
import com.otaliastudios.cameraview.BitmapCallback
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.PictureResult
import model.DocumentType
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.imgproc.Imgproc
import valvono.R

/**
 * Automatic document capture: camera frames go to the quality checks and the picture is taken by
 * itself once two frames in a row pass. After the fallback time the shutter button appears and
 * the user takes the picture. The saved picture opens the preview; its RESULT_OK ends this screen.
 */
class DocumentCaptureActivity : BaseDocumentCaptureActivity() {

    private val viewModel by lazy {
        ViewModelProvider(this).get(DocumentCaptureViewModel::class.java)
    }
    private var filePath: String = ""
    private var isTakingPicture = false

    private val cameraView get() = findViewById<CameraView>(R.id.cameraView)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_manual_document_capture)
        setUpWindow()
        handlingDocumentType()
        filePath = intent?.getStringExtra(FILE_PATH_EXTRA) ?: ""
        viewModel.setPicturePath(filePath)
        GaltalorEventsManager.registerFlowStatusEvent("Start", "Document")

        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        findViewById<ImageView>(R.id.takePictureButton).setOnClickListener { takePicture() }
        setUpCamera()
        viewModel.getState().observe(this, Observer { onStateChange(it) })
        checkPermissions()
    }

    private fun setUpCamera() {
        cameraView.setLifecycleOwner(this)
        cameraView.addCameraListener(object : CameraListener() {
            override fun onPictureTaken(result: PictureResult) {
                result.toBitmap(result.size.width, result.size.height, object : BitmapCallback {
                    override fun onBitmapReady(bitmap: Bitmap?) {
                        if (bitmap != null) {
                            isTakingPicture = false
                            viewModel.savePicture(bitmap)
                        } else {
                            cameraView.takePictureSnapshot()
                        }
                    }
                })
            }
        })
        // Frames arrive as NV21; the checks read an RGBA Mat.
        cameraView.addFrameProcessor { frame ->
            if (frame.dataClass == ByteArray::class.java) {
                val size = frame.size
                val yuv = Mat(size.height + size.height / 2, size.width, CvType.CV_8UC1)
                yuv.put(0, 0, frame.getData<ByteArray>())
                val rgba = Mat()
                Imgproc.cvtColor(yuv, rgba, Imgproc.COLOR_YUV2RGBA_NV21)
                yuv.release()
                viewModel.updateImageFrame(rgba)
            }
        }
    }

    private fun takePicture() {
        if (!isTakingPicture) {
            isTakingPicture = true
            cameraView.takePicture()
        }
    }

    private fun onStateChange(state: DocumentCaptureState) {
        val message = findViewById<TextView>(R.id.documentCaptureMessage)
        val overlay = findViewById<DocumentCaptureOverlay>(R.id.documentCaptureOverlay)
        findViewById<View>(R.id.takePictureButton).visibility =
            if (state.value == DocumentCaptureState.Value.FALLBACK) View.VISIBLE else View.GONE
        when (state.value) {
            DocumentCaptureState.Value.CHECKING_QUALITY -> message.setText(errorMessage(state.errorType))
            DocumentCaptureState.Value.HOLD_STEADY -> message.setText(R.string.document_capture_hold_steady)
            DocumentCaptureState.Value.FALLBACK -> message.setText(R.string.document_capture_fallback)
            DocumentCaptureState.Value.SAVING -> {
                message.setText(R.string.document_capture_saving)
                overlay.stopAnimation()
                takePicture()
            }
            DocumentCaptureState.Value.SUCCESS -> startActivityForResult(
                DocumentPreviewActivity.getIntent(this, filePath, viewModel.isFallbackEnabled()),
                CAPTURE_VIEW_REQUEST
            )
        }
    }

    private fun errorMessage(errorType: String?): Int = when (errorType) {
        ImageQualityPlugin.TOO_BRIGHT_ERROR -> R.string.document_capture_too_bright
        ImageQualityPlugin.TOO_DARK_ERROR -> R.string.document_capture_too_dark
        ImageQualityPlugin.SHARPNESS_ERROR -> R.string.document_capture_sharpness
        ImageQualityPlugin.REFLECTION_ERROR -> R.string.document_capture_reflection
        else -> R.string.document_capture_position
    }

    /** Back from the preview without sending, this starts capturing again. */
    override fun onStart() {
        super.onStart()
        viewModel.resetFallbackStatus()
        viewModel.onStart()
    }

    override fun onStop() {
        viewModel.onStop()
        super.onStop()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) onBackPressed()
        return true
    }

    companion object {
        fun getIntent(filePath: String?, documentType: DocumentType?, context: Context?): Intent {
            val intent = Intent(context, DocumentCaptureActivity::class.java)
            intent.putExtra(FILE_PATH_EXTRA, filePath)
            intent.putExtra("document_type", documentType)
            return intent
        }
    }
}
