/*
 * CompressUtil shrinks an image file so its longer side fits a fixed limit, fixes its orientation,
 * and saves it as a JPEG in a file made by StorageUtil, returning that file's path. init and
 * initV2 take the same path: a bounds-only decode reads the size, the target size and
 * calculateInSampleSize set how coarsely to decode, the sampled bitmap is scaled onto a canvas of
 * the target size, then rotated by EXIF and written out. The toBase64 overloads turn a file or a
 * bitmap into JPEG bytes encoded as Base64 text. No state is kept between calls.
 */
package velralin.com.baseproject.coreUi.view.activitys.camera.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.media.ExifInterface
import android.util.Base64
import com.google.gson.GsonBuilder
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import kotlin.math.roundToInt
import timber.log.Timber

object CompressUtil {
    /**
     * Picks the smaller of the two rounded size ratios, then raises the factor until the decoded
     * pixel count fits the cap below. For example, 4000x3000 to 1200x900 gives ratios 3.33 and
     * 3.33, both rounding to 3; 12,000,000 / 9 = 1,333,333 is within the cap of 2,160,000, so the
     * result is 3.
     */
    private fun calculateInSampleSize(options: BitmapFactory.Options, width: Int, height: Int): Int {
        var inSampleSize: Int
        val realH: Int = options.outHeight
        val realW: Int = options.outWidth
        if (realH > height || realW > width) {
            val heightRatio: Int = (realH.toFloat() / height).roundToInt()
            val widthRatio: Int = (realW.toFloat() / width).roundToInt()
            inSampleSize = if (heightRatio < widthRatio) heightRatio else widthRatio
        } else inSampleSize = 1

        // Keep the decoded pixel count at most twice the requested area
        val totalPixels: Float = (realW * realH).toFloat()
        val totalPixelsCap: Float = (width * height * 2).toFloat()
        while (totalPixels / (inSampleSize * inSampleSize) > totalPixelsCap) {
            inSampleSize++
        }
        return inSampleSize
    }

    @Suppress("unused")
    fun init(context: Context, imagePath: String): String? {
        // Limit in pixels for the longer side of the output.
        val maxSize = 1200

        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(imagePath, options)

        val realH: Int = options.outHeight
        val realW: Int = options.outWidth

        // Width over height, so a value below 1 means a portrait image.
        val realSize: Float = (realW.toFloat() / realH.toFloat())

        var h: Int
        var w: Int

        // Only the longer side is clamped and the other follows the aspect ratio. For example,
        // 3000 wide by 4000 high gives w = 1200 / 4000 * 3000 = 900 and h = 1200.
        if (realH > maxSize || realW > maxSize) {
            when {
                realSize < 1 -> {
                    w = ((maxSize / realH.toFloat()) * realW).toInt()
                    h = maxSize
                }
                realSize > 1 -> {
                    h = ((maxSize / realW.toFloat()) * realH).toInt()
                    w = maxSize
                }
                else -> {
                    h = maxSize
                    w = h
                }
            }
        } else {
            h = realH
            w = realW
        }
        // Reads the outWidth and outHeight that the bounds-only decode left in options.
        options.inSampleSize = calculateInSampleSize(options, w, h)
        // Switched off so the next decode returns pixels rather than only dimensions.
        options.inJustDecodeBounds = false

        options.inTempStorage = ByteArray(16 * 1024)

        val bm: Bitmap = try {
            BitmapFactory.decodeFile(imagePath, options)
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
            return null
        }

        var outBitmap: Bitmap
        try {
            outBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
            return null
        }
        // After the real decode, options holds the sampled size, so these factors map the decoded
        // bitmap onto the target. For example, 4000x3000 sampled by 3 gives 1333x1000, and a
        // 1200x900 target gives scaleX of about 0.9.
        val scaleX: Float = w.toFloat() / options.outWidth
        val scaleY: Float = h.toFloat() / options.outHeight
        val pX: Float = w.toFloat() / 2
        val pY: Float = h.toFloat() / 2
        val scaleMatrix: Matrix = Matrix()
        scaleMatrix.setScale(scaleX, scaleY, pX, pY)
        val canvas: Canvas = Canvas(outBitmap)
        canvas.setMatrix(scaleMatrix)
        // The bitmap is drawn centred on the pivot, so scaling about that pivot makes it fill the
        // target canvas.
        canvas.drawBitmap(
            bm,
            pX - bm.width / 2,
            pY - bm.height / 2,
            Paint(Paint.FILTER_BITMAP_FLAG)
        )
        // The sampled bitmap is no longer needed once it has been drawn onto outBitmap.
        bm.recycle()

        try {
            // If EXIF cannot be read, the IOException is caught and the image is saved without
            // rotation.
            val ei: ExifInterface = ExifInterface(imagePath)
            val orientation: Int = ei.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )
            val matrix: Matrix = Matrix()
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90.0f)
                ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180.0f)
                ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270.0f)
            }
            // Copies the bitmap through the rotation matrix; a 90 or 270 degree turn swaps its
            // width and height.
            outBitmap =
                Bitmap.createBitmap(outBitmap, 0, 0, outBitmap.width, outBitmap.height, matrix, true)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        val f: File = StorageUtil.createFile(StorageUtil.getExternalStorageDirectory(context))
        try {
            val fOut: FileOutputStream = FileOutputStream(f)
            outBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut)
        } catch (e1: FileNotFoundException) {
            e1.printStackTrace()
        }
        return f.absolutePath
    }

    /**
     * Works like init but with a 1000 pixel limit, rounded sizes, JPEG quality 80 and a
     * "_compressed" file name suffix. When flip is set, the EXIF orientation is ignored and the
     * image is mirrored and turned 90 degrees.
     */
    fun initV2(context: Context, filePath: String, flip: Boolean = false): String? {
        var outBitmap: Bitmap? = null
        val maxSize = 1000f
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        var bp = BitmapFactory.decodeFile(filePath, options)
        val outHeight = options.outHeight
        val outWidth = options.outWidth
        val d1 = outWidth.toFloat() / outHeight.toFloat()
        var height2: Int
        var width2: Int
        // compress image
        if (outHeight > maxSize || outWidth > maxSize) {
            if (d1 < 1) {
                // For example, 3000x4000 gives width2 = 1000 / 4000 * 3000 = 750 and height2 =
                // 1000.
                width2 = (maxSize / outHeight.toFloat() * outWidth).roundToInt()
                height2 = maxSize.roundToInt()
            } else if (d1 > 1) {
                height2 = (maxSize / outWidth.toFloat() * outHeight).roundToInt()
                width2 = maxSize.roundToInt()
            } else {
                height2 = maxSize.roundToInt()
                width2 = maxSize.roundToInt()
            }
        } else {
            height2 = outHeight
            width2 = outWidth
        }
        options.inSampleSize = calculateInSampleSize(options, width2, height2)
        options.inJustDecodeBounds = false
        options.inPurgeable = true
        options.inInputShareable = true
        options.inTempStorage = ByteArray(16 * 1024)
        try {
            bp = BitmapFactory.decodeFile(filePath, options)
        } catch (exception: OutOfMemoryError) {
            exception.printStackTrace()
        }
        try {
            outBitmap = Bitmap.createBitmap(width2, height2, Bitmap.Config.ARGB_8888)
        } catch (exception: OutOfMemoryError) {
            exception.printStackTrace()
        }
        val scaleX = width2.toFloat() / options.outWidth
        val scaleY = height2.toFloat() / options.outHeight
        val pivotX = (width2.toFloat()) / 2
        val pivotY = height2.toFloat() / 2
        val scaleMatrix = Matrix()
        scaleMatrix.setScale(scaleX, scaleY, pivotX, pivotY)
        val canvas = Canvas(outBitmap!!)
        canvas.setMatrix(scaleMatrix)
        canvas.drawBitmap(bp, pivotX - bp.width / 2, pivotY - bp.height / 2, Paint(Paint.FILTER_BITMAP_FLAG))

        // check the rotation of the image and display it properly
        try {
            val exif = ExifInterface(filePath)
            val orientation: Int = exif.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                0
            )
            val matrix: Matrix = Matrix()
            if (flip) {
                // preScale mirrors the image horizontally before the 90 degree postRotate is
                // applied.
                matrix.preScale(-1f, 1f)
                matrix.postRotate(90f)
            } else {
                when (orientation) {
                    // Raw EXIF orientation codes: 6 is rotate 90, 3 is rotate 180 and 8 is rotate
                    // 270. Any other code leaves the matrix as identity.
                    6 -> {
                        matrix.postRotate(90f)
                    }
                    3 -> {
                        matrix.postRotate(180f)
                    }
                    8 -> {
                        matrix.postRotate(270f)
                    }
                }
            }
            outBitmap = Bitmap.createBitmap(
                outBitmap,
                0,
                0,
                outBitmap.width,
                outBitmap.height,
                matrix,
                true
            )
        } catch (e: IOException) {
            e.printStackTrace()
        }
        val file: File = StorageUtil.createFile(StorageUtil.getExternalStorageDirectory(context), "_compressed")
        try {
            val out: FileOutputStream = FileOutputStream(file)
            // Quality 80 trades some detail for a smaller file than init's quality of 100.
            outBitmap?.compress(Bitmap.CompressFormat.JPEG, 80, out)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        return file.absolutePath
    }

    fun toBase64(pathImage: String): String? {
        var base64: String? = null
        try {
            // For an unreadable path, decodeFile gives null; the call on it then throws, the
            // exception is caught and null is returned.
            val bm = BitmapFactory.decodeFile(pathImage)
            val baos = ByteArrayOutputStream()

            bm.compress(Bitmap.CompressFormat.JPEG, 100, baos) //bm is the bitmap object
            // Base64.DEFAULT inserts line breaks into the encoded text.
            base64 = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return base64
    }

    // Bitmap To base64
    fun toBase64(image: Bitmap): String? {
        // Null is returned if compressing or encoding throws.
        var encodedImage: String? = null
        try {
            val baos = ByteArrayOutputStream()
            image.compress(Bitmap.CompressFormat.JPEG, 80, baos)
            // NO_WRAP keeps the encoded text on one line, unlike the file overload.
            encodedImage = Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP)
            val TAG = "JSON"
            // The tag set here applies only to the next Timber log call, which logs the encoded
            // string as a quoted JSON value.
            Timber.tag(TAG)
            Timber.d(GsonBuilder().setPrettyPrinting().create().toJson(encodedImage))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return encodedImage
    }
}
