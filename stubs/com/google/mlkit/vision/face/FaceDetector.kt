// Stand-in for ML Kit's FaceDetector (com.google.mlkit:face-detection is not served). It finds
// faces with the platform's android.media.FaceDetector (eye positions), off the calling thread.
package com.google.mlkit.vision.face

import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.Rect
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import java.io.Closeable
import java.util.concurrent.Executors

class FaceDetector internal constructor(private val options: FaceDetectorOptions) : Closeable {

    private val executor = Executors.newSingleThreadExecutor()

    fun process(image: InputImage): Task<List<Face>> = Tasks.call(executor) { detect(image.bitmap) }

    private fun detect(source: Bitmap): List<Face> {
        // The platform detector wants an RGB_565 bitmap of even width.
        val width = source.width - source.width % 2
        if (width <= 0 || source.height <= 0) return emptyList()
        val bitmap = Bitmap.createBitmap(source, 0, 0, width, source.height).copy(Bitmap.Config.RGB_565, false)
        val found = arrayOfNulls<android.media.FaceDetector.Face>(MAX_FACES)
        val count = android.media.FaceDetector(width, bitmap.height, MAX_FACES).findFaces(bitmap, found)
        val withContours = options.contourMode == FaceDetectorOptions.CONTOUR_MODE_ALL
        return found.take(count).filterNotNull().map { face ->
            val mid = PointF()
            face.getMidPoint(mid)
            // A face is about 2.5 eye distances wide and 3 high, the eyes a little above centre.
            val distance = face.eyesDistance()
            val box = Rect(
                (mid.x - distance * 1.25f).toInt(), (mid.y - distance * 1.3f).toInt(),
                (mid.x + distance * 1.25f).toInt(), (mid.y + distance * 1.7f).toInt()
            )
            Face(box, withContours)
        }
    }

    override fun close() {
        executor.shutdown()
    }

    companion object {
        private const val MAX_FACES = 5
    }
}
