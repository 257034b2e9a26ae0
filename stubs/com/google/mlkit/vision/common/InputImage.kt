// Stand-in for ML Kit's InputImage (com.google.mlkit:face-detection is not served): a frame to
// analyse, kept as a Bitmap, rotated upright.
package com.google.mlkit.vision.common

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.media.Image

class InputImage private constructor(val bitmap: Bitmap) {

    /**
     * Width and height are those of the rotated bitmap, so at 90 or 270 degrees they are swapped
     * against the frame, unlike ML Kit, which reports the frame's own size.
     */
    val width: Int get() = bitmap.width
    val height: Int get() = bitmap.height

    companion object {
        @JvmStatic
        fun fromBitmap(bitmap: Bitmap, rotationDegrees: Int): InputImage = InputImage(rotate(bitmap, rotationDegrees))

        /** A YUV_420_888 camera frame, converted to RGB (BT.601) pixel by pixel. */
        @JvmStatic
        fun fromMediaImage(image: Image, rotationDegrees: Int): InputImage {
            val width = image.width
            val height = image.height
            val nv21 = toNv21(image)
            val pixels = IntArray(width * height)
            for (row in 0 until height) {
                for (col in 0 until width) {
                    val y = nv21[row * width + col].toInt() and 0xff
                    val uv = width * height + row / 2 * (width / 2) * 2 + col / 2 * 2
                    val v = (nv21[uv].toInt() and 0xff) - 128
                    val u = (nv21[uv + 1].toInt() and 0xff) - 128
                    pixels[row * width + col] = Color.rgb(
                        (y + 1.402 * v).toInt().coerceIn(0, 255),
                        (y - 0.344 * u - 0.714 * v).toInt().coerceIn(0, 255),
                        (y + 1.772 * u).toInt().coerceIn(0, 255)
                    )
                }
            }
            return fromBitmap(Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888), rotationDegrees)
        }

        private fun rotate(bitmap: Bitmap, degrees: Int): Bitmap {
            // Any angle is turned by the matrix here, while ML Kit's factories reject rotations
            // other than 0, 90, 180 and 270.
            if (degrees % 360 == 0) return bitmap
            val matrix = Matrix().apply { postRotate(degrees.toFloat()) }
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        }

        /** Y plane, then V and U interleaved, honouring the planes' row and pixel strides. */
        private fun toNv21(image: Image): ByteArray {
            val width = image.width
            val height = image.height
            val nv21 = ByteArray(width * height * 3 / 2)
            val y = image.planes[0]
            var pos = 0
            for (row in 0 until height) {
                for (col in 0 until width) {
                    nv21[pos++] = y.buffer.get(row * y.rowStride + col * y.pixelStride)
                }
            }
            val u = image.planes[1]
            val v = image.planes[2]
            for (row in 0 until height / 2) {
                for (col in 0 until width / 2) {
                    nv21[pos++] = v.buffer.get(row * v.rowStride + col * v.pixelStride)
                    nv21[pos++] = u.buffer.get(row * u.rowStride + col * u.pixelStride)
                }
            }
            return nv21
        }
    }
}
