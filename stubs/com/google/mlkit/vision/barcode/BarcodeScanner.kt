// Stand-in for ML Kit's BarcodeScanner (com.google.mlkit:barcode-scanning is not served). It hands
// each frame to ZXing (com.google.zxing:core, served), off the calling thread; a frame without a
// code completes with an empty list.
package com.google.mlkit.vision.barcode

import android.graphics.Rect
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import java.io.Closeable
import java.util.concurrent.Executors

class BarcodeScanner internal constructor() : Closeable {

    private val executor = Executors.newSingleThreadExecutor()

    fun process(image: InputImage): Task<List<Barcode>> = Tasks.call(executor) { decode(image) }

    private fun decode(image: InputImage): List<Barcode> {
        val bitmap = image.bitmap
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        val reader = MultiFormatReader().apply { setHints(mapOf(DecodeHintType.TRY_HARDER to true)) }
        return try {
            val result = reader.decode(BinaryBitmap(HybridBinarizer(source)))
            val points = result.resultPoints.orEmpty()
            val box = if (points.isEmpty()) null else Rect(
                points.minOf { it.x }.toInt(), points.minOf { it.y }.toInt(),
                points.maxOf { it.x }.toInt(), points.maxOf { it.y }.toInt()
            )
            // At most one Barcode results, since MultiFormatReader reads a single code, where ML
            // Kit returns every code it finds in the frame.
            listOf(Barcode(result.text, box))
        } catch (e: NotFoundException) {
            emptyList()
        }
    }

    override fun close() {
        executor.shutdown()
    }
}
