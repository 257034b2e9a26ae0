/*
 * Base fragment that runs a CameraX preview with barcode scanning and photo capture, leaving
 * configuration and results to subclasses through abstract getters, cameraReady and imageCapture.
 * In onFinishViewLoad, button clicks go to CameraViewModel, and its LiveData events call back into
 * takePicture, changeCameraSelector and changeAnalyzer on the shared cameraManager. Every onResume
 * checks the camera permission before starting the camera. A capture goes image to bitmap, then
 * rotate or flip, then scale, is drawn beneath the overlay graphics, and the overlay bitmap is
 * returned on the UI thread.
 */
package velralin.com.baseproject.coreUi.view.generics.camera.view.universalCamera

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.media.Image
import android.os.Bundle
import android.view.OrientationEventListener
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageProxy
import androidx.camera.view.PreviewView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import barcode.ScanResult
import velralin.com.baseproject.R
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.fragment.BaseFragmentViewModel
import velralin.com.baseproject.coreUi.view.generics.camera.core.cameraCallback.CameraXCallback
import velralin.com.baseproject.coreUi.view.generics.camera.core.camerax.CameraManager
import velralin.com.baseproject.coreUi.view.generics.camera.core.camerax.GraphicOverlay
import velralin.com.baseproject.coreUi.view.generics.camera.core.enumCamera.CameraSelect
import velralin.com.baseproject.coreUi.view.generics.camera.core.enumCamera.CameraType
import velralin.com.baseproject.coreUi.view.generics.camera.view.universalCamera.extentions.getBaseYByView
import velralin.com.baseproject.coreUi.view.generics.camera.view.universalCamera.extentions.imageToBitmap
import velralin.com.baseproject.coreUi.view.generics.camera.view.universalCamera.extentions.rotateFlipImage
import velralin.com.baseproject.coreUi.view.generics.camera.view.universalCamera.extentions.scaleImage
import velralin.com.baseproject.marketing.createNullEvent
import velralin.com.baseproject.marketing.track.models.TrackEvent
import velralin.com.baseproject.toolbox.extentions.view.setSafeOnClickListener
import velralin.com.baseproject.toolbox.extentions.view.showView
import velralin.com.baseproject.toolbox.libs.liveData.viewModel.BaseViewModel
import velralin.com.baseproject.toolbox.system.permissions.permissionCamera

abstract class BaseCameraFragment<v : BaseViewModel> : BaseFragmentViewModel<v>() {

    /**
     * Scoped to this fragment through ViewModelProvider(this) and created on first use, which
     * happens in onFinishViewLoad.
     */
    private val viewModelCamera by lazy {
        ViewModelProvider(this)[CameraViewModel::class.java]
    }

    /**
     * Assigned only in cameraManager() during onFinishViewLoad, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var cameraManager: CameraManager

    /** Abstracted stuff **/
    abstract fun cameraReady(mCameraManager: CameraManager)

    /**
     * Receives the overlay's process bitmap with the photo drawn beneath the graphics, and is
     * called on the UI thread.
     */
    abstract fun imageCapture(drawImage: Bitmap)

    override fun setBaseContentView(): Int = R.layout.activity_camera_base

    /** Call Back **/
    private var qrCodeCallback: ((List<ScanResult>) -> Unit)? = null

    /**
     * The callback is read each time barcodes arrive, so it can be set or replaced at any time,
     * and results are dropped while it is null.
     */
    fun setQrCodeCallback(callback: (List<ScanResult>) -> Unit) {
        qrCodeCallback = callback
    }

    /** Custom Config **/
    private var showGraphsQRCode: Boolean = true

    /**
     * The flag is passed to the manager only once, in cameraManager(), so it must be set before
     * onFinishViewLoad runs.
     */
    fun setQrCodeShowGraphs(showGraphs: Boolean) {
        showGraphsQRCode = showGraphs
    }

    /** Button Show Config **/
    abstract fun getShowNavigation(): Boolean

    abstract fun getShowSwitchCamera(): Boolean

    abstract fun getShowTakePhotoButtom(): Boolean

    abstract fun getCameraType(): CameraType

    abstract fun getCameraSelectedInit(): CameraSelect

    abstract fun getCameraMenssage(): String?

    abstract fun getCameraMask(): Int?

    /** Code Camera **/
    override fun onFinishViewLoad(view: View?, savedInstanceState: Bundle?) {
        requireView().findViewById<View>(R.id.fab_take_image).setSafeOnClickListener {
            viewModelCamera.onClickShutter()
        }

        requireView().findViewById<View>(R.id.fab_switch_camera).setSafeOnClickListener {
            viewModelCamera.onClickFabButton()
        }

        requireView().findViewById<ImageButton>(R.id.fab_switch_camera).visibility =
            if (getShowSwitchCamera()) View.VISIBLE else View.GONE
        requireView().findViewById<ImageButton>(R.id.fab_take_image).visibility =
            if (getShowTakePhotoButtom()) View.VISIBLE else View.GONE
        // When the message is null the TextView keeps its layout state.
        getCameraMenssage()?.let { message ->
            this.view?.findViewById<TextView?>(R.id.tvCameraSelfie)?.apply {
                text = message
                showView()
            }
        }
        // The mask is a drawable resource id that becomes the background of maskLayout.
        getCameraMask()?.let { mask ->
            this.view?.findViewById<LinearLayout?>(R.id.maskLayout)?.apply {
                background = ResourcesCompat.getDrawable(resources, mask, null)
                showView()
            }
        }
        this.view?.findViewById<ImageButton?>(R.id.btnCameraSelfieBack)?.let {
            it.setSafeOnClickListener {
                finish()
            }
        }
        // The observers are registered before cameraManager exists, and they dereference it only
        // when a value is delivered.
        viewModel()
        cameraManager()

        val frameShape = Rect()
        requireView().findViewById<ImageView>(R.id.squareCenter).run {
            // Posting waits for layout, because before layout the visible rect of squareCenter is
            // still zero-sized.
            post {
                getGlobalVisibleRect(frameShape)
                cameraManager.setCenterRect(frameShape)
            }
        }
        cameraManager.setCallback(object : CameraXCallback {
            override fun barcodeCallback(barcodes: List<ScanResult>) {
                qrCodeCallback?.invoke(barcodes)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // The permission is checked again on every resume, so the camera restarts after returning
        // from settings or the background.
        startCameraWithPermissionCheck()
        // The listener is null until the first takePicture creates it.
        orientationEventListener?.enable()
    }

    override fun onPause() {
        orientationEventListener?.disable()
        super.onPause()
    }

    fun startCamera() {
        // True selects the back camera, so any other CameraSelect value starts the front one.
        cameraManager.startCameraX(
                getCameraSelectedInit() == CameraSelect.BACK,
                getCameraType()
        )
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the grant results to the dispatcher extension, which starts the camera or routes
        // to onCameraNeverAskAgain or onCameraDenied.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    fun onCameraDenied() {
        callDialogPermission()
    }

    fun onCameraNeverAskAgain() {
        callDialogPermission()
    }

    fun showRationaleForCamera() {
        callDialogPermission()
    }

    private fun callDialogPermission() {
        // If no activity is attached, nothing is shown, and the dialog's action finishes the
        // screen.
        activity?.let { context ->
            context.permissionCamera {
                finish()
            }
        }
    }

    private fun cameraManager() {
        val context = requireActivity()
        val viewFinder = requireView().findViewById<PreviewView>(R.id.previewView_finder)
        val graphicOverlay = requireView().findViewById<GraphicOverlay>(R.id.graphicOverlay_finder)
        cameraManager = CameraManager(
                context,
                viewFinder,
                this,
                graphicOverlay,
        )
        // cameraReady sees the manager before the show-graphs flag is applied.
        cameraReady(cameraManager)
        cameraManager.setQrCodeShowGraphs(showGraphsQRCode)
    }

    /**
     * Effect Flash On screen capture
     */
    private fun flashCapture() {
        // Waits 100 ms, then whitens the root foreground for 50 ms, on a timer that does not
        // depend on when the capture completes.
        view?.rootView?.postDelayed({
            view?.rootView?.foreground = ColorDrawable(Color.WHITE)
            view?.rootView?.postDelayed({
                view?.rootView?.foreground = null
            }, 50L)
        }, 100L)
    }

    /**
     * Takes a photo and hands the composed image to [imageCapture]
     * */
    fun takePicture() {
        // Listen to image capture events
        setOrientationEvent()
        flashCapture()
        cameraManager.getImageCapture()
            .takePicture(cameraManager.getCameraExecutor(), object : ImageCapture.OnImageCapturedCallback() {
                override fun onCaptureSuccess(image: ImageProxy) {
                    // A null image skips processing, but the proxy is still closed so its buffer
                    // is released for later captures.
                    image.image?.run {
                        imageToBitmapSaveGallery(this)
                    }
                    super.onCaptureSuccess(image)
                    image.close()
                }
            })
    }

    private fun imageToBitmapSaveGallery(it: Image) {
        // Each step returns a nullable bitmap, and a null at any step stops the pipeline silently
        // without calling imageCapture.
        it.imageToBitmap()?.run {
            this.rotateFlipImage(
                cameraManager.getRotation(),
                cameraManager.isFrontMode()
            )?.run {
                val im = requireView().findViewById<View>(R.id.previewView_finder)
                this.scaleImage(im, cameraManager.isHorizontalMode())?.run {
                    val graphCanvas = requireView().findViewById<GraphicOverlay>(R.id.graphicOverlay_finder).getProcessCanvas()
                    val imgOver = requireView().findViewById<View>(R.id.graphicOverlay_finder)
                    // Vertical offset at which the scaled photo is placed on the overlay canvas.
                    val y = BaseY@ this.getBaseYByView(imgOver, cameraManager.isHorizontalMode())
                    val mPaint = Paint()
                    // DST_OVER paints the photo only behind the pixels already on the canvas, so
                    // the overlay graphics stay on top.
                    val xMode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
                    mPaint.xfermode = xMode
                    graphCanvas.drawBitmap(this, 0f, y, mPaint)
                    val bitmap = requireView().findViewById<GraphicOverlay>(R.id.graphicOverlay_finder).getProcessBitmap()
                    // Switches to the UI thread because this runs on the camera executor.
                    activity?.runOnUiThread { imageCapture(bitmap) }
                }
            }
        }
    }

    /**
     * Orientation event
     *
     */
    private var orientationEventListener: OrientationEventListener? = null

    private fun setOrientationEvent() {
        (orientationEventListener ?: object : OrientationEventListener(context) {
            override fun onOrientationChanged(orientation: Int) {
                val rotation = when (orientation) {
                    in 45..134 -> {
                        270f
                    }
                    in 135..224 -> {
                        180f
                    }
                    in 225..314 -> {
                        90f
                    }
                    else -> {
                        0f
                    }
                }
                // The stored rotation is read back through getRotation when the captured bitmap is
                // rotated.
                cameraManager.setRotation(rotation)
            }
        }).also { orientationEventListener = it }.enable()
    }

    private fun viewModel() {
        viewModelCamera.run {
            switchCameraType.observe(::getLifecycle, {
                cameraManager.changeAnalyzer(it)
            })

            switchCameraEvent.observe(::getLifecycle, {
                // Any non-null event toggles the lens.
                if (it != null)
                    cameraManager.changeCameraSelector()
            })

            clickTakeImageEvent.observe(::getLifecycle, {
                // Only a value of true triggers a capture, so false or null is ignored.
                if (it == true) {
                    takePicture()
                }
            })
        }
    }

    /**
     * This screen sends no tracking event.
     */
    override fun trackApp(): TrackEvent = createNullEvent()
}
