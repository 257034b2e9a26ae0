/*
 * Gives Robolectric tests a camera fed from one bitmap. A test sets scene. Capture calls on
 * ImageCapture or CameraView then turn it into JPEG bytes, and showFrame turns it into a
 * YUV_420_888 frame for every registered analyzer. ShadowImageAnalysis keeps the shared analyzers
 * list in step with setAnalyzer and clearAnalyzer, so frames reach only analyzers still in place.
 * FrameImage, Plane and FrameProxy wrap the bytes as the Image and ImageProxy types the app's
 * callbacks receive.
 */
package velralin.com.baseproject.coreUi.view.activitys.camera

import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.graphics.Rect
import android.media.Image
import android.net.Uri
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.impl.TagBundle
import androidx.camera.core.impl.utils.ExifData
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.PictureFormat
import com.otaliastudios.cameraview.size.Size
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowViewGroup
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.util.concurrent.Executor

/**
 * The device's camera in the tests (Robolectric's host has none): shadows of CameraX's use cases
 * that hand the app what the lens sees, [scene], as a camera would: a JPEG when a picture is taken,
 * YUV frames to the analyzers each time [showFrame] is called. CameraView (Camera1 on Robolectric's
 * camera shadow) takes its pictures of the scene too.
 */
object CameraDevice {
    /** What the lens sees. */
    @JvmStatic
    var scene: Bitmap? = null

    /**
     * Shared by every ShadowImageAnalysis. Each one adds its own executor and analyzer pair and
     * removes only that pair, so several analysis use cases can be live at once.
     */
    internal val analyzers = mutableListOf<Pair<Executor, ImageAnalysis.Analyzer>>()

    /** One preview frame of the scene goes to each analyzer. */
    fun showFrame() {
        // With no scene, the call does nothing and no analyzer is called.
        val bitmap = scene ?: return
        // Iterates over a copy, so an analyzer that clears or replaces itself while being called
        // does not disturb the loop.
        analyzers.toList().forEach { (executor, analyzer) ->
            executor.execute { analyzer.analyze(FrameProxy(yuvImage(bitmap))) }
        }
    }

    /**
     * Compresses the current scene again at quality 95 on every call. The !! throws if scene was
     * never set.
     */
    internal fun jpeg(): ByteArray = ByteArrayOutputStream().also {
        scene!!.compress(Bitmap.CompressFormat.JPEG, 95, it)
    }.toByteArray()
}

@Implements(ImageCapture::class)
class ShadowImageCapture {
    @Implementation
    fun takePicture(executor: Executor, callback: ImageCapture.OnImageCapturedCallback) {
        val bitmap = CameraDevice.scene!!
        // Width and height come from the bitmap, not from decoding the JPEG bytes.
        val image = jpegImage(CameraDevice.jpeg(), bitmap.width, bitmap.height)
        executor.execute { callback.onCaptureSuccess(FrameProxy(image)) }
    }

    @Implementation
    fun takePicture(options: ImageCapture.OutputFileOptions, executor: Executor, callback: ImageCapture.OnImageSavedCallback) {
        // Handles file output only, and options.file must be non-null.
        val file = options.file!!
        // The bytes are written before the callback is queued, so onImageSaved finds the file
        // complete.
        file.writeBytes(CameraDevice.jpeg())
        executor.execute { callback.onImageSaved(ImageCapture.OutputFileResults(Uri.fromFile(file))) }
    }
}

@Implements(ImageAnalysis::class)
class ShadowImageAnalysis {
    /**
     * This use case's own pair, kept so clearAnalyzer removes exactly that pair from the shared
     * list.
     */
    private var current: Pair<Executor, ImageAnalysis.Analyzer>? = null

    @Implementation
    fun setAnalyzer(executor: Executor, analyzer: ImageAnalysis.Analyzer) {
        // Clears first, so a second setAnalyzer replaces this use case's earlier analyzer instead
        // of adding another.
        clearAnalyzer()
        current = (executor to analyzer).also { CameraDevice.analyzers += it }
    }

    @Implementation
    fun clearAnalyzer() {
        // A second clear finds current null and changes nothing.
        current?.let { CameraDevice.analyzers -= it }
        current = null
    }
}

private class Plane(private val bytes: ByteArray, private val rowStride: Int, private val pixelStride: Int) : Image.Plane() {
    override fun getRowStride() = rowStride
    override fun getPixelStride() = pixelStride
    /**
     * ByteBuffer.wrap gives a new buffer on each call that starts at position 0 but shares the
     * array, so writes through it change the stored bytes.
     */
    override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(bytes)
}

/** A camera frame: its format, size and planes. */
private class FrameImage(
    private val format: Int, private val width: Int, private val height: Int, private val planes: Array<Image.Plane>
) : Image() {
    init {
        // Sets Image's own validity flag at construction. close does nothing, so the flag stays
        // set for the whole life of the frame.
        mIsImageValid = true
    }
    override fun getFormat() = format
    override fun getWidth() = width
    override fun getHeight() = height
    /**
     * Read fresh on each call, so two reads of one frame return different values.
     */
    override fun getTimestamp() = System.nanoTime()
    override fun getPlanes() = planes
    override fun getTransform() = 0
    override fun getScalingMode() = 0
    override fun close() {}
}

/**
 * A JPEG frame has a single plane that holds the whole compressed file, with both strides 0.
 */
private fun jpegImage(bytes: ByteArray, width: Int, height: Int) =
    FrameImage(ImageFormat.JPEG, width, height, arrayOf(Plane(bytes, 0, 0)))

/** The bitmap as a YUV_420_888 frame (BT.601). */
private fun yuvImage(bitmap: Bitmap): Image {
    // Rounded down to even sizes, because 4:2:0 chroma keeps one sample per 2x2 block. A 641x481
    // scene gives a 640x480 frame and drops the last column and row.
    val width = bitmap.width / 2 * 2
    val height = bitmap.height / 2 * 2
    // Full-size luma and quarter-size chroma: 640x480 gives 307200 Y bytes and 76800 each for U
    // and V.
    val y = ByteArray(width * height)
    val u = ByteArray(width * height / 4)
    val v = ByteArray(width * height / 4)
    for (row in 0 until height) for (col in 0 until width) {
        // getPixel returns ARGB, and the alpha byte is ignored.
        val c = bitmap.getPixel(col, row)
        val r = c shr 16 and 0xff
        val g = c shr 8 and 0xff
        val b = c and 0xff
        // White (255,255,255) gives (0.299+0.587+0.114)x255 = 255. toInt truncates, and coerceIn
        // keeps results within a byte.
        y[row * width + col] = (0.299 * r + 0.587 * g + 0.114 * b).toInt().coerceIn(0, 255).toByte()
        // Chroma is taken from the top-left pixel of each 2x2 block only, not averaged over the
        // block.
        if (row % 2 == 0 && col % 2 == 0) {
            // Index into the half-width plane: with width 640, row 2 col 4 gives 1x320+2 = 322.
            val i = row / 2 * (width / 2) + col / 2
            // Pure red (255,0,0) gives U = 128-43.1, truncated to 84, and V = 128+127.5, truncated
            // to 255. toByte stores values above 127 as negative bytes with the same bit pattern.
            u[i] = (128 - 0.169 * r - 0.331 * g + 0.5 * b).toInt().coerceIn(0, 255).toByte()
            v[i] = (128 + 0.5 * r - 0.419 * g - 0.081 * b).toInt().coerceIn(0, 255).toByte()
        }
    }
    // Three separate planes with pixel stride 1, so chroma is planar and not interleaved. Chroma
    // rows are width/2 bytes long.
    return FrameImage(ImageFormat.YUV_420_888, width, height, arrayOf(Plane(y, width, 1), Plane(u, width / 2, 1), Plane(v, width / 2, 1)))
}

private class FrameProxy(private val image: Image) : ImageProxy {
    /**
     * The crop starts as the full frame.
     */
    private var crop = Rect(0, 0, image.width, image.height)
    override fun close() {}
    override fun getCropRect() = crop
    override fun setCropRect(rect: Rect?) {
        // A null rect resets the crop to the full frame.
        crop = rect ?: Rect(0, 0, image.width, image.height)
    }
    override fun getFormat() = image.format
    override fun getHeight() = image.height
    override fun getWidth() = image.width
    /**
     * Wraps the image's planes anew on each call, and each buffer comes from Plane.getBuffer.
     */
    override fun getPlanes(): Array<ImageProxy.PlaneProxy> = image.planes.map { plane ->
        object : ImageProxy.PlaneProxy {
            override fun getRowStride() = plane.rowStride
            override fun getPixelStride() = plane.pixelStride
            override fun getBuffer() = plane.buffer
        }
    }.toTypedArray()
    override fun getImageInfo(): ImageInfo = object : ImageInfo {
        override fun getTagBundle(): TagBundle = TagBundle.emptyBundle()
        override fun getTimestamp() = image.timestamp
        // Rotation is always 0, so frames reach the app upright as the bitmap is.
        override fun getRotationDegrees() = 0
        override fun populateExifData(exifBuilder: ExifData.Builder) {}
    }
    override fun getImage() = image
}

/** CameraView's pictures: the scene as a JPEG, handed to the view's listeners as the view does. */
@Implements(CameraView::class)
class ShadowCameraView : ShadowViewGroup() {
    @RealObject
    private lateinit var view: CameraView

    @Implementation
    fun takePicture() {
        val bitmap = CameraDevice.scene!!
        // The Stub and PictureResult's Stub constructor are reached through reflection, with
        // isAccessible set so that non-public constructors can be called.
        val stub = PictureResult.Stub::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        stub.data = CameraDevice.jpeg()
        stub.size = Size(bitmap.width, bitmap.height)
        stub.format = PictureFormat.JPEG
        // Facing is always BACK, whatever the view is set to.
        stub.facing = Facing.BACK
        val result = PictureResult::class.java.getDeclaredConstructor(PictureResult.Stub::class.java)
            .apply { isAccessible = true }.newInstance(stub)
        @Suppress("UNCHECKED_CAST")
        val listeners = CameraView::class.java.getDeclaredField("mListeners").apply { isAccessible = true }
            .get(view) as List<CameraListener>
        // Posted to the view, so listeners run only after takePicture has returned and the looper
        // runs. The list is copied when the posted block runs.
        view.post { listeners.toList().forEach { it.onPictureTaken(result) } }
    }

    @Implementation
    fun takePictureSnapshot() = takePicture()
}
