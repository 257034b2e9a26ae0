// Stand-in for ML Kit's FaceDetector (com.google.mlkit:face-detection is not served). It finds
// faces as the large skin-coloured regions of the image (YCbCr skin range), off the calling thread.
package com.google.mlkit.vision.face

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import java.io.Closeable
import java.util.ArrayDeque
import java.util.concurrent.Executors

class FaceDetector internal constructor(private val options: FaceDetectorOptions) : Closeable {

    private val executor = Executors.newSingleThreadExecutor()

    /**
     * Faces come from skin-coloured regions rather than ML Kit's trained model, so any skin-toned
     * patch of fitting size and shape counts as a face.
     */
    fun process(image: InputImage): Task<List<Face>> = Tasks.call(executor) { detect(image.bitmap) }

    /**
     * The image is read on a grid of at most GRID×GRID cells; skin cells that touch form regions,
     * and each region that covers enough of the image and is about as tall as a face is one face.
     */
    private fun detect(bitmap: Bitmap): List<Face> {
        val step = maxOf(1, maxOf(bitmap.width, bitmap.height) / GRID)
        val columns = bitmap.width / step
        val rows = bitmap.height / step
        if (columns == 0 || rows == 0) return emptyList()
        val skin = BooleanArray(columns * rows) { isSkin(bitmap.getPixel(it % columns * step, it / columns * step)) }
        val seen = BooleanArray(skin.size)
        // Only the contour mode is read here; the performance and classification modes are
        // ignored.
        val withContours = options.contourMode == FaceDetectorOptions.CONTOUR_MODE_ALL
        val faces = mutableListOf<Pair<Int, Rect>>()
        for (start in skin.indices) {
            if (!skin[start] || seen[start]) continue
            val box = Rect(start % columns, start / columns, start % columns, start / columns)
            var size = 0
            val queue = ArrayDeque<Int>().apply { add(start) }
            seen[start] = true
            while (queue.isNotEmpty()) {
                val cell = queue.poll()!!
                val x = cell % columns
                val y = cell / columns
                size++
                box.set(minOf(box.left, x), minOf(box.top, y), maxOf(box.right, x), maxOf(box.bottom, y))
                for ((nx, ny) in listOf(x - 1 to y, x + 1 to y, x to y - 1, x to y + 1)) {
                    val next = ny * columns + nx
                    if (nx in 0 until columns && ny in 0 until rows && skin[next] && !seen[next]) {
                        seen[next] = true
                        queue.add(next)
                    }
                }
            }
            val ratio = (box.height() + 1f) / (box.width() + 1f)
            if (size * 50 >= skin.size && ratio in 0.8f..2.2f) {
                faces += size to Rect(box.left * step, box.top * step, (box.right + 1) * step, (box.bottom + 1) * step)
            }
        }
        // Up to five faces, largest first, even with contours on; ML Kit then reports only the
        // most prominent face.
        return faces.sortedByDescending { it.first }.take(MAX_FACES).map { Face(it.second, withContours) }
    }

    /** The usual skin range of the chroma (Cb 77–127, Cr 133–173), away from the darkest pixels. */
    private fun isSkin(color: Int): Boolean {
        val r = Color.red(color)
        val g = Color.green(color)
        val b = Color.blue(color)
        val y = 0.299 * r + 0.587 * g + 0.114 * b
        val cb = 128 - 0.168736 * r - 0.331264 * g + 0.5 * b
        val cr = 128 + 0.5 * r - 0.418688 * g - 0.081312 * b
        return y > 40 && cb in 77.0..127.0 && cr in 133.0..173.0
    }

    override fun close() {
        executor.shutdown()
    }

    companion object {
        private const val MAX_FACES = 5
        private const val GRID = 80
    }
}
