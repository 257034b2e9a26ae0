/*
 * Drives CameraX for a fragment: the constructor fetches the camera provider asynchronously and,
 * when it arrives on the main thread, builds a preview on the given PreviewView and a
 * quality-first image capture and binds both to the fragment's lifecycle. Until then preview,
 * imageCapture and cameraProvider are null, so earlier flash and capture calls do nothing or
 * return early, while a flip only changes lensFacing for the later bind. getPicture creates a
 * file, runs the subclass's flashCapture, asks the media scanner about the file and saves the
 * photo, reporting to the callback on the main thread.
 */
package velralin.com.baseproject.coreUi.view.activitys.camera.cameraTools

import android.content.Intent
import android.hardware.Camera
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.util.DisplayMetrics
import android.view.Surface
import android.webkit.MimeTypeMap
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCapture.Metadata
import androidx.camera.core.ImageCapture.OnImageSavedCallback
import androidx.camera.core.ImageCapture.OutputFileOptions
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import java.io.File
import velralin.com.baseproject.coreUi.view.activitys.camera.util.StorageUtil
import velralin.com.baseproject.toolbox.extentions.system.logE

/**
 * Base CameraX configuration: binds the preview and image capture use cases
 * to the fragment's lifecycle and takes pictures into the output directory.
 */
abstract class CameraConfigV2(
    private val fragment: Fragment,
    private val surfaceCameraSelfie: PreviewView?,
    private val camera: Int = BACK
) {

    /**
     * Values accepted by the camera parameter; any other number falls back to the back camera.
     */
    companion object {
        const val FRONT = 0
        const val BACK = 1
    }

    private var preview: Preview? = null
    private var imageCapture: ImageCapture? = null
    private var lensFacing: CameraSelector = when (camera) {
        FRONT -> {
            CameraSelector.DEFAULT_FRONT_CAMERA
        }
        BACK -> {
            CameraSelector.DEFAULT_BACK_CAMERA
        }
        else -> {
            CameraSelector.DEFAULT_BACK_CAMERA
        }
    }
    private var cameraProvider: ProcessCameraProvider? = null
    private var outputDirectory: File = StorageUtil.getExternalStorageDirectory(fragment.requireContext())
    /**
     * Computed at construction; if the view has no display yet, the metrics keep their
     * DisplayMetrics defaults.
     */
    private var metrics: DisplayMetrics? = getMetrics()
    private var callback: OnCaptureCallback? = null

    init {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(fragment.requireContext())
        cameraProviderFuture.addListener({
            cameraProvider = cameraProviderFuture.get()
            preview = Preview.Builder()
                .build()
                .apply {
                    setSurfaceProvider(surfaceCameraSelfie?.surfaceProvider)
                }
            imageCapture = getImageCaptureConfig()
            bindCamera()
        }, ContextCompat.getMainExecutor(fragment.requireContext()))
    }

    /**
     * Bind the camera
     */
    private fun bindCamera() {
        try {
            // Unbinding first lets bindCamera be called again, as flipCamera does, without binding
            // the same use cases twice.
            cameraProvider?.unbindAll()
            cameraProvider?.bindToLifecycle(fragment, lensFacing, preview, imageCapture)
        } catch (e: Exception) {
            // Binding failures are only logged, so the camera stays unbound and callers get no
            // error.
            logE(e)
        }
    }

    /**
     * @return ImageCapture
     */
    private fun getImageCaptureConfig(): ImageCapture {
        val builder = ImageCapture.Builder()
            .setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY)
            .setFlashMode(ImageCapture.FLASH_MODE_OFF)
        // Uses the view's current display rotation, or 0 degrees when the view is null or not yet
        // attached to a display.
        surfaceCameraSelfie?.display?.run {
            builder.setTargetRotation(this.rotation)
        } ?: run {
            builder.setTargetRotation(Surface.ROTATION_0)
        }
        return builder.build()
    }

    /**
     * @return DisplayMetrics
     */
    private fun getMetrics(): DisplayMetrics {
        val metricsDisplay = DisplayMetrics()
        surfaceCameraSelfie?.display?.run {
            this.getRealMetrics(metricsDisplay)
        }
        return metricsDisplay
    }

    /**
     * this is a camera flash auto
     */
    fun flashAuto() {
        // Torch off with AUTO flash mode means the flash fires only at capture time, when the
        // camera judges it needed.
        preview?.camera?.cameraControl?.enableTorch(false)
        imageCapture?.flashMode = ImageCapture.FLASH_MODE_AUTO
    }

    /**
     * this is a camera flash off
     */
    fun flashOff() {
        preview?.camera?.cameraControl?.enableTorch(false)
        imageCapture?.flashMode = ImageCapture.FLASH_MODE_OFF
    }

    /**
     * this is a camera flash on
     */
    fun flashOn() {
        preview?.camera?.cameraControl?.enableTorch(true)
        imageCapture?.flashMode = ImageCapture.FLASH_MODE_ON
    }

    /**
     * this is a camera flip camera
     */
    fun flipCamera() {
        // Any selector other than the default front one counts as back, so the first flip from
        // BACK gives FRONT.
        lensFacing = if (CameraSelector.DEFAULT_FRONT_CAMERA == lensFacing) {
            CameraSelector.DEFAULT_BACK_CAMERA
        } else CameraSelector.DEFAULT_FRONT_CAMERA

        // Re-bind use cases to update selected camera
        bindCamera()
    }

    /**
     * this is a camera capture config
     * @param callback OnCaptureCallback
     */
    fun getPicture(callback: OnCaptureCallback) {
        this.callback = callback
        val file = StorageUtil.createFile(outputDirectory)

        // The subclass hook runs first and is not awaited; CameraUseCasesV2 only posts delayed
        // work here.
        flashCapture()

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // Register the photo in the system's media library
            fragment.requireActivity().sendBroadcast(
                Intent(Camera.ACTION_NEW_PICTURE, Uri.fromFile(file)))
        }

        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension)
        MediaScannerConnection.scanFile(
            fragment.requireActivity(),
            arrayOf(file.absolutePath),
            arrayOf(mimeType), null
        )

        // Without a bound capture use case the method returns here without calling either callback
        // method, though the file was already created.
        val imageCaptureC = imageCapture ?: return
        val metadata = Metadata().apply {
            isReversedHorizontal = false
        }
        val options =
            OutputFileOptions.Builder(file).setMetadata(metadata)
                .build()

        // Results are delivered on the main thread; onSuccess receives the same file object that
        // was passed to the output options.
        imageCaptureC.takePicture(options,
            ContextCompat.getMainExecutor(fragment.requireContext()),
            object : OnImageSavedCallback {
                override fun onError(exc: ImageCaptureException) {
                    // Falls back to the text "Error" when the exception has no message.
                    callback.onError(exc.message ?: "Error", exc)
                }

                override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                    callback.onSuccess(file)
                }
            })
    }

    abstract fun flashCapture()

    /**
     * Both methods have defaults, so implementers override only what they need; the default
     * onError prints the stack trace.
     */
    interface OnCaptureCallback {
        fun onSuccess(photoFile: File) {}
        fun onError(message: String, e: Throwable?) {
            e?.printStackTrace()
        }
    }
}
