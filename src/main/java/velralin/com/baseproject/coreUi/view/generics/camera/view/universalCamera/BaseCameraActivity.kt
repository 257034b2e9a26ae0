/*
 * Provides a camera screen base that subclasses configure through the abstract getters. On view
 * load it wires the shutter and switch buttons to a shared CameraViewModel and observes that
 * model's events. It then builds the CameraManager from the layout's preview and overlay views and
 * starts the camera only once the permission check grants access. Barcode results reach the
 * subclass through the callback given to setQrCodeCallback. A shutter press captures one frame,
 * rotates, flips and scales it to the preview, and merges it under the overlay's drawing. The
 * result goes to imageCapture on the UI thread.
 */
package velralin.com.baseproject.coreUi.view.generics.camera.view.universalCamera

import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.media.Image
import android.os.Bundle
import android.view.OrientationEventListener
import android.widget.ImageButton
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageProxy
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import barcode.ScanResult
import velralin.com.baseproject.R
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity.BaseActivityViewModel
import velralin.com.baseproject.coreUi.view.generics.camera.core.cameraCallback.CameraXCallback
import velralin.com.baseproject.coreUi.view.generics.camera.core.camerax.CameraManager
import velralin.com.baseproject.coreUi.view.generics.camera.core.camerax.GraphicOverlay
import velralin.com.baseproject.coreUi.view.generics.camera.core.enumCamera.CameraSelect
import velralin.com.baseproject.coreUi.view.generics.camera.core.enumCamera.CameraType
import velralin.com.baseproject.coreUi.view.generics.camera.view.universalCamera.extentions.getBaseYByView
import velralin.com.baseproject.coreUi.view.generics.camera.view.universalCamera.extentions.imageToBitmap
import velralin.com.baseproject.coreUi.view.generics.camera.view.universalCamera.extentions.rotateFlipImage
import velralin.com.baseproject.coreUi.view.generics.camera.view.universalCamera.extentions.scaleImage
import velralin.com.baseproject.marketing.createEvent
import velralin.com.baseproject.marketing.track.models.TrackEvent
import velralin.com.baseproject.toolbox.libs.firebase.blockInAppMessage
import velralin.com.baseproject.toolbox.libs.firebase.unlockInAppMessage
import velralin.com.baseproject.toolbox.libs.liveData.viewModel.BaseViewModel
import velralin.com.baseproject.toolbox.system.permissions.permissionCamera

abstract class BaseCameraActivity<v : BaseViewModel> :
    BaseActivityViewModel<v>() {

    //Camera
    protected lateinit var cameraManager: CameraManager

    /**
     * Read each time a barcode result arrives, so it may be set or replaced at any point; while it
     * is null, results are dropped.
     */
    private var qrCodeCallback: ((List<ScanResult>) -> Unit)? = null

    //ViewModel
    private val viewModelCamera: CameraViewModel by lazy {
        // Scoped to this activity, so the button listeners and the observers in viewModel() share
        // one instance.
        ViewModelProvider(this)[CameraViewModel::class.java]
    }

    // ---------------------------------------------------------------------------------------------
    // Camera
    // ---------------------------------------------------------------------------------------------

    // Camera
    abstract fun getCameraSelectedInit(): CameraSelect
    abstract fun getCameraType(): CameraType
    abstract fun getShowSwitchCamera(): Boolean
    abstract fun getShowTakePhotoButtom(): Boolean
    abstract fun getShowNavigation(): Boolean
    /**
     * Called once from cameraManager(), right after the manager is built and before the barcode
     * callback is attached or the camera is started.
     */
    abstract fun cameraReady(cameraManager: CameraManager)
    /**
     * Receives the composed picture on the UI thread after a successful shutter capture.
     */
    abstract fun imageCapture(bitmap: Bitmap)


    // ---------------------------------------------------------------------------------------------
    // Permission Camera
    // ---------------------------------------------------------------------------------------------

    /**
     * Camera permission was granted, show camera preview
     */
    fun startCamera() {
        // The first argument is true only when the subclass's initial selection is BACK.
        cameraManager.startCameraX(getCameraSelectedInit() == CameraSelect.BACK, getCameraType())
    }

    /**
     * Camera permission was denied, explain that the camera is required
     */
    fun showRationaleForCamera() {
        callDialogPermission()
    }

    /**
     * Camera permission was denied and the dialog was dismissed
     */
    fun onCameraDenied() {
        callDialogPermission()
    }

    /**
     * Camera permission was marked as never-ask-again, show a dialog to
     * explain that permission must be enabled in app settings.
     */
    fun onCameraNeverAskAgain() {
        callDialogPermission()
    }

    private fun callDialogPermission() {
        // Passes finish() to permissionCamera; the rationale, denied and never-ask-again cases all
        // end up here.
        permissionCamera { finish() }
    }

    // ---------------------------------------------------------------------------------------------
    // Lifecycle
    // ---------------------------------------------------------------------------------------------

    override fun onFinishViewLoad(savedInstanceState: Bundle?) {
        // Paired with unlockInAppMessage in onDestroy, so in-app messages stay blocked for the
        // life of this screen.
        blockInAppMessage()

        // Buttons
        findViewById<ImageButton>(R.id.fab_take_image).apply {
            setOnClickListener { viewModelCamera.onClickShutter() }
        }
        findViewById<ImageButton>(R.id.fab_switch_camera).apply {
            setOnClickListener { viewModelCamera.onClickFabButton() }
            isVisible = getShowSwitchCamera()
        }
        // The shutter button is looked up again only to apply the subclass's visibility choice;
        // its click listener is already set above.
        findViewById<ImageButton>(R.id.fab_take_image).isVisible = getShowTakePhotoButtom()

        viewModel()

        //Camera Init
        cameraManager()
        // Forwards barcode results to qrCodeCallback. It is attached after cameraReady and
        // replaces any callback already set on the manager.
        cameraManager.callback = (object : CameraXCallback {
            override fun barcodeCallback(results: List<ScanResult>) {
                qrCodeCallback?.invoke(results)
            }
        })
        // Runs last, once the manager and its callback exist, because a granted permission calls
        // startCamera, which uses cameraManager.
        startCameraWithPermissionCheck()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The listener exists only after a first capture, hence the null check.
        orientationListener?.disable()
        unlockInAppMessage()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // With two arguments, this call resolves to the extension in the permissions dispatcher
        // file, which maps the grant results to startCamera or to the denial handlers.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun trackApp(): TrackEvent = createEvent()

    // ---------------------------------------------------------------------------------------------
    // Methods
    // ---------------------------------------------------------------------------------------------

    private var showGraphsQRCode = true

    fun setQrCodeCallback(qrCodeCallback: (List<ScanResult>) -> Unit) {
        this.qrCodeCallback = qrCodeCallback
    }

    /**
     * The value is copied into the manager only inside cameraManager(). It takes effect when
     * called before the manager is built or from cameraReady; later calls change only this field.
     */
    fun setQrCodeShowGraphs(showGraphs: Boolean) {
        this.showGraphsQRCode = showGraphs
    }

    private fun cameraManager() {
        cameraManager = CameraManager(
            this,
            findViewById(R.id.previewView_finder),
            this,
            findViewById(R.id.graphicOverlay_finder)
        )
        cameraReady(cameraManager)
        cameraManager.qrCodeShowGraphs = showGraphsQRCode
    }

    /**
     * Runs on the camera executor, called from takePicture. Each step may return null, and then
     * the chain stops without calling imageCapture.
     */
    private fun imageToBitmapSaveGallery(image: Image) {
        val bitmapRaw = image.imageToBitmap()
        bitmapRaw?.let {
            // Uses the rotation last written by the orientation listener and takes the front
            // camera into account.
            val bitmapRotation =
                it.rotateFlipImage(cameraManager.rotation, cameraManager.isFrontMode)
            bitmapRotation?.let { bitmapRotation ->
                val bitmapCrop =
                    bitmapRotation.scaleImage(
                        findViewById(R.id.previewView_finder),
                        cameraManager.isHorizontalMode
                    )
                bitmapCrop?.let { bitmapCrop ->
                    val graph = findViewById<GraphicOverlay>(R.id.graphicOverlay_finder)
                    // DST_OVER paints the photo behind what the overlay already holds, so existing
                    // graphics stay on top; the y offset from getBaseYByView places it relative to
                    // the overlay view.
                    graph.processCanvas.drawBitmap(
                        bitmapCrop,
                        0f,
                        bitmapCrop.getBaseYByView(
                            findViewById(R.id.graphicOverlay_finder),
                            cameraManager.isHorizontalMode
                        ),
                        Paint().apply {
                            xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
                        }
                    )
                    // What gets delivered is the overlay's processBitmap, not bitmapCrop on its
                    // own.
                    val cropImage = findViewById<GraphicOverlay>(R.id.graphicOverlay_finder).processBitmap
                    // Switches to the UI thread because this code runs on the camera executor.
                    runOnUiThread {
                        imageCapture(cropImage)
                    }
                }
            }
        }
    }

    private var orientationListener: OrientationEventListener? = null

    private fun setOrientationEvent() {
        // Created once and reused; enable is called again on every capture.
        orientationListener = orientationListener ?: object : OrientationEventListener(this) {
            override fun onOrientationChanged(orientation: Int) {
                // Maps the device angle in degrees to a quarter turn. For example, 100 falls in
                // 45..134 and gives 270f, while values below 45, from 315 up, or
                // ORIENTATION_UNKNOWN (-1) give 0f.
                val rot = when (orientation) {
                    in 45..134 -> 270f
                    in 135..224 -> 180f
                    in 225..314 -> 90f
                    else -> 0f
                }
                // Read later by imageToBitmapSaveGallery when it rotates the captured frame.
                cameraManager.rotation = rot
            }
        }
        orientationListener?.enable()
    }

    private fun takePicture() {
        // Listening starts with the first capture, so until an orientation event arrives the
        // capture uses whatever rotation the manager already holds.
        setOrientationEvent()
        cameraManager.imageCapture.takePicture(
            cameraManager.cameraExecutor,
            object : ImageCapture.OnImageCapturedCallback() {
                override fun onCaptureSuccess(image: ImageProxy) {
                    // Frames without an underlying Image are skipped; the proxy is closed in every
                    // case so CameraX can deliver further images.
                    image.image?.let { imageToBitmapSaveGallery(it) }
                    super.onCaptureSuccess(image)
                    image.close()
                }
            })
    }

    // ---------------------------------------------------------------------------------------------
    // Observer
    // ---------------------------------------------------------------------------------------------
    private fun viewModel() {
        viewModelCamera.switchCameraType.observe(this) {
            // Swaps the manager's analyzer for each CameraType emitted.
            cameraManager.changeAnalyzer(it)
        }

        viewModelCamera.switchCameraEvent.observe(this, {
            // Any non-null value switches the lens.
            if (it != null) {
                cameraManager.changeCameraSelector()
            }
        })

        viewModelCamera.clickTakeImageEvent.observe(this, {
            // Only a true value triggers a capture; false and null are ignored.
            if (it != null && it) {
                takePicture()
            }
        })
    }

    // ---------------------------------------------------------------------------------------------
    // Extra
    // ---------------------------------------------------------------------------------------------
    override fun setBaseContentView(): Int = R.layout.activity_camera_base
}
