/*
 * Turns and scales a captured photo to match the preview, and gives the top offset that centres
 * it.
 */
package velralin.com.baseproject.coreUi.view.generics.camera.view.universalCamera.extentions

import android.graphics.Bitmap
import android.graphics.Matrix
import android.view.View

/**
 * Turns a captured photo upright for the device turn (rotation, 0 to 270) it was taken at: the
 * sensor lies sideways (90° for the back lens, 270° for the front one), and the front lens'
 * photo is mirrored like the preview. Null when the bitmap can't be made.
 */
fun Bitmap.rotateFlipImage(rotation: Float, isFrontMode: Boolean): Bitmap? {
    val sensor = if (isFrontMode) 270f else 90f
    val matrix = Matrix().apply {
        // Back lens held upright: (90 + 0) % 360 = 90. Front lens at rotation 90: (270 + 90) % 360
        // = 0, then mirrored; the mirror comes after the turn, flipping the upright photo left to
        // right.
        postRotate((sensor + rotation) % 360f)
        if (isFrontMode) postScale(-1f, 1f)
    }
    return try {
        Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
    } catch (e: Exception) {
        null
    }
}

/**
 * The photo scaled to the preview view: to its width, or to its height when the device is held
 * sideways, keeping the photo's proportions.
 */
fun Bitmap.scaleImage(view: View, isHorizontalMode: Boolean): Bitmap? {
    if (width == 0 || height == 0 || view.width == 0 || view.height == 0) return null
    // Example: a 3024x4032 photo on a 1080-wide upright view scales by 1080 / 3024 to about
    // 1080x1440, and getBaseYByView on a 1920-high view then gives about 240.
    val scale = if (isHorizontalMode) view.height / height.toFloat() else view.width / width.toFloat()
    return Bitmap.createScaledBitmap(this, (width * scale).toInt().coerceAtLeast(1), (height * scale).toInt().coerceAtLeast(1), true)
}

/** Where the scaled photo's top goes for it to sit centred on the view. */
fun Bitmap.getBaseYByView(view: View, isHorizontalMode: Boolean): Float =
    if (isHorizontalMode) 0f else (view.height - height) / 2f
