/*
 * Captures a document photo with the CameraView library and hands it to a preview screen. onCreate
 * builds the layout, toolbar and view model, and reads the target path from the "file_path" extra.
 * onPostResume then either asks for the camera permission or configures the camera. A shutter tap
 * takes a picture, the camera listener turns it into a bitmap, and the view model saves it to
 * filePath. When pictureSaved emits true, DocumentPreviewActivity is started for a result with
 * that path, and isTakingPicture blocks further shutter taps until pictureSaved emits.
 */
package co.galtalor.sdk.presentation.document.manual.views

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.view.MenuItem
import android.view.WindowManager
import android.widget.ImageView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import co.galtalor.sdk.core.base.BaseDocumentCaptureActivity
import co.galtalor.sdk.metrics.events.GaltalorEventsManager
import co.galtalor.sdk.presentation.document.camera.views.DocumentCaptureOverlay
import co.galtalor.sdk.presentation.document.manual.viewmodels.ManualDocumentCaptureViewModel
import co.galtalor.sdk.presentation.document.manual.viewmodels.ManualDocumentCaptureViewModelImpl
import co.galtalor.sdk.presentation.document.preview.view.DocumentPreviewActivity
import com.otaliastudios.cameraview.BitmapCallback
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.size.AspectRatio
import com.otaliastudios.cameraview.size.SizeSelectors
import valvono.R
import model.DocumentType

class ManualDocumentCaptureActivity : BaseDocumentCaptureActivity() {

    /**
     * Created in onCreate and null until then, so the camera callback reaches it with a safe call.
     */
    private var viewModel: ManualDocumentCaptureViewModel? = null
    /**
     * Target path for the saved picture, taken from the "file_path" extra or empty when the extra
     * is missing. It is set in onCreate, before onPostResume wires up the camera that uses it.
     */
    private var filePath: String = ""
    /**
     * Set on the shutter tap and cleared only when pictureSaved emits, whether the save succeeded
     * or not.
     */
    private var isTakingPicture = false

    /**
     * Passes the same path the view model wrote to, so the preview screen reads the freshly saved
     * file; the request code ties its result back to this activity.
     */
    private fun onPictureSaved() {
        val i = Intent(this, DocumentPreviewActivity::class.java)
        i.putExtra(DocumentPreviewActivity.FILE_PATH_EXTRA, this.filePath)
        startActivityForResult(i, CAPTURE_VIEW_REQUEST)
    }

    private fun setUpLayout() {
        setContentView(R.layout.activity_manual_document_capture)

        findViewById<DocumentCaptureOverlay>(R.id.documentCaptureOverlay)?.stopAnimation()

        findViewById<ImageView>(R.id.takePictureButton).setOnClickListener {
            // Ignores taps while a capture is in flight, so a second takePicture cannot start
            // before the first bitmap is saved.
            if (!isTakingPicture) {
                isTakingPicture = true
                findViewById<CameraView>(R.id.cameraView)?.takePicture()
            }
        }

        handlingDocumentType()
        this.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Runs on every onPostResume that finds the permission granted, so each step here must be
     * repeatable; it also binds the camera to this activity's lifecycle.
     */
    private fun setupCamera() {
        findViewById<DocumentCaptureOverlay>(R.id.documentCaptureOverlay)?.isOverlayFull(false)

        findViewById<CameraView>(R.id.cameraView).setLifecycleOwner(this)

        val selectorHD = SizeSelectors.maxWidth(1440)
        val selectorMaxHeight = SizeSelectors.maxHeight(2560)
        val selectorHDAndRest = SizeSelectors.and(selectorHD, selectorMaxHeight)


        val restrict916 = SizeSelectors.aspectRatio(AspectRatio.of(9, 16), 0f)
        val restrict916Tolerance = SizeSelectors.aspectRatio(AspectRatio.of(9, 16), 0.1f)

        // SizeSelectors.or uses the first selector that matches any supported size. The order is
        // exact 9:16 within the 1440 by 2560 bounds, then 9:16 within a 0.1 ratio tolerance and
        // the same bounds, then the two ratio rules without bounds, and finally the biggest size.
        // For example, a 1080 by 1920 size passes the first rule, while a device whose 9:16 sizes
        // all exceed the bounds falls through to the unbounded exact ratio.
        val sizeSelectorFinal = SizeSelectors.or(
            SizeSelectors.and(restrict916, selectorHDAndRest),
            SizeSelectors.and(restrict916Tolerance, selectorHDAndRest),
            restrict916,
            restrict916Tolerance,
            SizeSelectors.biggest() // Empty selectors will match this one.
        )

        findViewById<CameraView>(R.id.cameraView).setPictureSize(sizeSelectorFinal)

        // Clearing first keeps repeated setupCamera calls from stacking listeners, which would
        // otherwise save each picture more than once.
        findViewById<CameraView>(R.id.cameraView).clearCameraListeners()
        findViewById<CameraView>(R.id.cameraView).addCameraListener(object : CameraListener() {
            override fun onPictureTaken(result: PictureResult) {
                // Decodes at the full picture size; decoding is asynchronous, so the result
                // arrives in onBitmapReady.
                result.toBitmap(result.size.width, result.size.height, object : BitmapCallback {
                    override fun onBitmapReady(bitmap: Bitmap?) {
                        if (bitmap != null) {
                            viewModel?.savePicture(bitmap, filePath)
                        } else {
                            // When decoding yields no bitmap, a snapshot is taken instead, which
                            // re-enters onPictureTaken; isTakingPicture stays set meanwhile.
                            findViewById<CameraView>(R.id.cameraView).takePictureSnapshot()
                        }
                    }
                })
            }
        })
    }

    private fun setupToolbar() {
        setSupportActionBar(findViewById(R.id.toolbar))

        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowTitleEnabled(false)
        }
    }

    companion object {
        /**
         * The path may be null, in which case filePath falls back to an empty string in onCreate.
         */
        fun getIntent(placeholderFilePath: String?, document: DocumentType?, context: Context?): Intent {
            val intent = Intent(context, ManualDocumentCaptureActivity::class.java)
            intent.putExtra("file_path", placeholderFilePath)
            intent.putExtra("document_type", document)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpLayout()
        GaltalorEventsManager.registerFlowStatusEvent("Start", "Document")
        setupToolbar()

        this.viewModel = ManualDocumentCaptureViewModelImpl()
        // The observer is tied to this activity's lifecycle. A false value only re-enables the
        // shutter, while true also opens the preview.
        this.viewModel?.pictureSaved?.observe(this,
            Observer {
                if (it) {
                    onPictureSaved()
                }
                isTakingPicture = false
            }
        )
        this.filePath = intent?.getStringExtra("file_path") ?: ""
    }

    /**
     * Up navigation behaves like Back, and every item is reported as handled, including ones that
     * are not home.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return true
    }

    override fun onPostResume() {
        super.onPostResume()

        // Request code 1 goes with the permission request, and the camera is only configured once
        // a later check finds the permission granted.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.CAMERA),
                1
            )
        } else {
            setupCamera()
        }
    }

    override fun onResume() {
        super.onResume()

        GaltalorEventsManager.registerScreenViewEvent(this.javaClass.simpleName)
    }
}
