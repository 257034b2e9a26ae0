// Stand-in for ML Kit's InputImage (com.google.mlkit:face-detection is not served): a frame to
// analyse, kept as a Bitmap, rotated upright.
package com.google.mlkit.vision.common

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import android.media.Image
import java.io.ByteArrayOutputStream

class InputImage private constructor(val bitmap: Bitmap) {

    val width: Int get() = bitmap.width
    val height: Int get() = bitmap.height

    companion object {
        @JvmStatic
        fun fromBitmap(bitmap: Bitmap, rotationDegrees: Int): InputImage = InputImage(rotate(bitmap, rotationDegrees))

        /** A YUV_420_888 camera frame. */
        @JvmStatic
        fun fromMediaImage(image: Image, rotationDegrees: Int): InputImage {
            val nv21 = toNv21(image)
            val out = ByteArrayOutputStream()
            YuvImage(nv21, ImageFormat.NV21, image.width, image.height, null)
                .compressToJpeg(Rect(0, 0, image.width, image.height), 90, out)
            val bytes = out.toByteArray()
            return fromBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.size), rotationDegrees)
        }

        private fun rotate(bitmap: Bitmap, degrees: Int): Bitmap {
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
