package co.galtalor.sdk.core.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF

object BitmapUtils {

    /**
     * Finds a scale factor so a scaled copy fits in 90% of the free heap. Sizes are whole MB, so a
     * bitmap under 1 MB gives factor 1. Example: bitmap 40 MB with 20 MB free gives about 0.4,
     * since 0.4*40=16 <= 18.
     */
    private fun getMaxScaleDownFactor(bitmap: Bitmap): Float {
        val runtime = Runtime.getRuntime()
        val usedMem: Long = (runtime.totalMemory() - runtime.freeMemory()) / (1024L * 1024L)
        val maxHeapSize: Long = runtime.maxMemory() / (1024L * 1024L)
        val availHeapSize: Long = maxHeapSize - usedMem
        val bmpSize: Long = bitmap.byteCount / (1024L * 1024L)
        var scaleDownFactor = 1f

        // Steps down by 0.1 until the scaled size fits.
        while (scaleDownFactor * bmpSize > availHeapSize * 0.9)
            scaleDownFactor -= 0.1f

        return scaleDownFactor
    }

    /**
     * Get a subsampled bitmap from the supplied [ByteArray] where the width will be
     * limited to the one specified by the argument.
     * The created [Bitmap] will be [Bitmap.Config.ARGB_8888]
     *
     * @param reqWidth the maximum width of the [Bitmap]
     *
     * @return the created subsampled [Bitmap]
     */
    fun getSubsampledBitmapFromByteArray(data: ByteArray, reqWidth: Int): Bitmap {
        val options = BitmapFactory.Options()
        options.inMutable = true
        // The first pass reads only outWidth/outHeight and allocates no pixels.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeByteArray(data, 0, data.size, options)
        options.inSampleSize = calculateInSampleSize(options, reqWidth)
        options.inJustDecodeBounds = false
        // The second pass decodes pixels at the computed sample size.
        return BitmapFactory.decodeByteArray(data, 0, data.size, options)
    }

    /**
     * Get a subsampled bitmap from the supplied [ByteArray] where the height and width will be
     * limited to the one specified by  the arguments.
     * The created [Bitmap] will be [Bitmap.Config.ARGB_8888]
     *
     * @param reqHeight the maximum height of the [Bitmap]
     * @param reqWidth the maximum width of the [Bitmap]
     *
     * @return the created subsampled [Bitmap]
     */
    fun getSubsampledBitmapFromByteArray(data: ByteArray, reqHeight: Int, reqWidth: Int): Bitmap {
        val options = BitmapFactory.Options()
        options.inMutable = true
        options.inJustDecodeBounds = true
        BitmapFactory.decodeByteArray(data, 0, data.size, options)
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight)
        options.inJustDecodeBounds = false
        return BitmapFactory.decodeByteArray(data, 0, data.size, options)
    }

    /**
     * Get a bitmap from the supplied [ByteArray]. Return the bitmap after apply a rotation.
     * The created [Bitmap] will be [Bitmap.Config.ARGB_8888]
     *
     * @param degrees the degree of rotation.
     *
     * @return the created [Bitmap]
     */
    fun getBitmapFromByteArray(data: ByteArray, degrees: Float): Bitmap {
        val options = BitmapFactory.Options()
        options.inMutable = true
        val matrix = Matrix()
        matrix.postRotate(degrees)
        val create: Bitmap
        // Decoded at full size with no sampling, so the rotated copy can run out of memory.
        create = BitmapFactory.decodeByteArray(data, 0, data.size, options)
        return try {
            Bitmap.createBitmap(create, 0, 0, create.width, create.height, matrix, true)
        } catch (error: OutOfMemoryError) {
            //capture the max factor possible to bitmap to work
            val bitmapFactor = getMaxScaleDownFactor(create)
            // setScale replaces the matrix, so the rotation has to be applied again after scaling.
            matrix.setScale(bitmapFactor, bitmapFactor)
            matrix.postRotate(degrees)
            Bitmap.createBitmap(create, 0, 0, create.width, create.height, matrix, true)
        }
    }

    fun load(path: String, reqWidth: Int, reqHeight: Int): Bitmap {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight)
        options.inJustDecodeBounds = false
        return BitmapFactory.decodeFile(path, options)
    }

    /**
     * Gives a power of two that keeps the decoded width at or above reqWidth. Example: width 4000,
     * reqWidth 1000 gives 4, for a width of 1000.
     */
    private fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int): Int {
        val width = options.outWidth
        var inSampleSize = 1
        if (width > reqWidth) {
            val halfWidth = width / 2
            while (halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }

    private fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1
        // Both sides must stay at or above the requested size, and the loop stops as soon as
        // either would fall below. Example: 4000x3000 with a 1000x1000 request gives 2, for
        // 2000x1500.
        if (height > reqHeight || width > reqWidth) {
            val halfHeight = height / 2
            val halfWidth = width / 2

            while (halfHeight / inSampleSize >= reqHeight
                    && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }

    fun applyRotation(bitmap: Bitmap, degrees: Int): Bitmap {
        val options = BitmapFactory.Options()
        options.inMutable = true
        val matrix = Matrix()
        matrix.postRotate(degrees.toFloat())
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    fun applyRotation(bitmap: Bitmap, matrix: Matrix?) =
        Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)

    /**
     * attempts counts the tries allowed, and an out-of-memory error on the last one returns the
     * input unrounded.
     */
    fun getRoundedCornersBitmap(bitmap: Bitmap, ratio: Float, attempts: Int): Bitmap {
        val w = bitmap.width
        val h = bitmap.height

        return try {
            val output = Bitmap.createBitmap(bitmap.width,
                    bitmap.height,
                    Bitmap.Config.ARGB_8888)
            val canvas: Canvas = Canvas(output)
            // An opaque mask color, 0xFFFF0000. DST_IN keeps only its alpha, so the hue never
            // shows.
            val color = -0x10000
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.setColor(color)
            val rectF = RectF(0f, 0f, w.toFloat(), h.toFloat())
            // The corner radius is ratio times width on both axes. Example: width 800 and ratio
            // 0.05 give 40 px.
            canvas.drawRoundRect(rectF, w * ratio, w * ratio, paint)
            paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.DST_IN))
            val result = Bitmap.createBitmap(bitmap.width,
                    bitmap.height,
                    Bitmap.Config.ARGB_8888)
            val canvasResult: Canvas = Canvas(result)
            // Order matters: the image is drawn first, then the rounded mask is applied over it
            // with DST_IN.
            canvasResult.drawBitmap(bitmap, 0f, 0f, null)
            canvasResult.drawBitmap(output, 0f, 0f, paint)
            return result
        } catch (error: OutOfMemoryError) {
            if (attempts - 1 == 0) return bitmap
            //capture the max factor possible to bitmap to work
            val matrix = Matrix()
            val bitmapFactor = getMaxScaleDownFactor(bitmap)
            matrix.setScale(bitmapFactor, bitmapFactor)
            val newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            // Retries on the scaled-down copy with one attempt fewer.
            getRoundedCornersBitmap(newBitmap, ratio, attempts - 1)
        }
    }
}
