// Stand-in for ML Kit's Face (com.google.mlkit:face-detection is not served): a face found by the
// stand-in detector. Its outline is an oval fitted to the box; smiling is not classified (null).
package com.google.mlkit.vision.face

import android.graphics.PointF
import android.graphics.Rect
import kotlin.math.cos
import kotlin.math.sin

class Face(val boundingBox: Rect, private val withContours: Boolean) {

    /**
     * Always null here, even with classification on, unlike ML Kit.
     */
    val smilingProbability: Float? = null

    fun getContour(contourType: Int): FaceContour? {
        // Every other contour type gives null here, unlike ML Kit.
        if (!withContours || contourType != FaceContour.FACE) return null
        val cx = boundingBox.exactCenterX()
        val cy = boundingBox.exactCenterY()
        val rx = boundingBox.width() / 2f
        val ry = boundingBox.height() / 2f
        val points = (0 until 36).map {
            val angle = Math.toRadians(it * 10.0)
            PointF(cx + rx * cos(angle).toFloat(), cy + ry * sin(angle).toFloat())
        }
        return FaceContour(FaceContour.FACE, points)
    }
}
