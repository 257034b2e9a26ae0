package co.galtalor.sdk.core.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.YuvImage
import android.os.Build
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicYuvToRGB
import android.renderscript.Type
import android.util.Log
import java.io.ByteArrayOutputStream
import java.io.IOException

/**
 * One RenderScript context lives for the instance. Each conversion overwrites shared fields, so an
 * instance should serve one call at a time.
 */
class Nv21Utils(context: Context) {
    private lateinit var inAllocation: Allocation
    private lateinit var outAllocation: Allocation
    private lateinit var bitmap: Bitmap
    private lateinit var byteArray: ByteArray
    private val rs: RenderScript = RenderScript.create(context)
    private lateinit var yuvToRgbIntrinsic: ScriptIntrinsicYuvToRGB
    private lateinit var yuvType: Type.Builder
    private lateinit var rgbaType: Type.Builder;

    /**
     * Convert a [ByteArray] representing a NV21 image to a [Bitmap]
     *
     * @param nv21 the [ByteArray] to be transformed into a [Bitmap]
     * @param width the width of the [Bitmap] to be generated.
     * @param height the height of the [Bitmap] to be generated
     * @return the resultant [Bitmap] object
     */
    public fun nv21ToBitmap(nv21: ByteArray, width: Int, height: Int): Bitmap {
        // API 17 and up converts in the RenderScript YUV-to-RGB intrinsic. Older versions go
        // through a JPEG round trip.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            yuvToRgbIntrinsic = ScriptIntrinsicYuvToRGB.create(rs, Element.U8_4(rs))
            // The input is a flat byte buffer of the whole NV21 array, width*height*3/2 bytes. For
            // example, 640x480 is 460800 bytes.
            yuvType = Type.Builder(rs, Element.U8(rs)).setX(nv21.size)
            inAllocation = Allocation.createTyped(rs, yuvType.create(), Allocation.USAGE_SCRIPT)
            rgbaType = Type.Builder(rs, Element.RGBA_8888(rs)).setX(width).setY(height)
            // New allocations are created on every call and never reused.
            outAllocation = Allocation.createTyped(rs, rgbaType.create(), Allocation.USAGE_SCRIPT)
            inAllocation.copyFrom(nv21);
            yuvToRgbIntrinsic.setInput(inAllocation);
            yuvToRgbIntrinsic.forEach(outAllocation);
            val bmpOut: Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            outAllocation.copyTo(bmpOut)
            return bmpOut
        } else {
            try {
                val yuvImage = YuvImage(nv21, ImageFormat.NV21, width, height, null)
                val imageOutputStream = ByteArrayOutputStream()
                // Quality 80 is lossy, so this path's pixels differ slightly from the RenderScript
                // output.
                yuvImage.compressToJpeg(Rect(0, 0, width, height), 80, imageOutputStream)
                bitmap = BitmapFactory.decodeByteArray(imageOutputStream.toByteArray(), 0, imageOutputStream.size());
                imageOutputStream.close()
            } catch (e: IOException) {
                Log.e(Nv21Utils::class.java.javaClass.simpleName, e.printStackTrace().toString())
            }
            // After an IOException this returns the bitmap from the previous call. On a first call
            // it throws, because the field was never set.
            return bitmap
        }
    }

    /**
     * Convert a [ByteArray] representing a NV21 image to a [ByteArray] holding a JPEG image
     *
     * @param nv21 the [ByteArray] to be converted
     * @param width the width of the image.
     * @param height the height of the image
     *
     * @return the resultant [ByteArray] object
     */
    fun nv21ToByteArray(nv21: ByteArray, width: Int, height: Int): ByteArray {
        try {
            val yuvImage = YuvImage(nv21, ImageFormat.NV21, width, height, null)
            val imageOutputStream = ByteArrayOutputStream()
            // JPEG quality 80, lossy.
            yuvImage.compressToJpeg(Rect(0, 0, width, height), 80, imageOutputStream)
            byteArray = imageOutputStream.toByteArray()
            imageOutputStream.close()
        } catch (e: IOException) {
            Log.e(Nv21Utils::class.java.javaClass.simpleName, e.printStackTrace().toString())
        }
        // After an IOException this returns the previous call's bytes, and on a first call it
        // throws because the field was never set.
        return byteArray
    }
}
