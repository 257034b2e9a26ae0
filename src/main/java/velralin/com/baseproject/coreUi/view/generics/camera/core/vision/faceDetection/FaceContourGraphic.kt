/*
 * Draws one face over the preview: the bounding box as a white outline and each point of the FACE
 * contour as a small filled dot. Everything is mapped through toViewRect at draw time, so it
 * follows the overlay's current size and lens.
 */
package velralin.com.baseproject.coreUi.view.generics.camera.core.vision.faceDetection

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceContour
import velralin.com.baseproject.coreUi.view.generics.camera.core.camerax.GraphicOverlay

/** The box and outline of one face found in a frame whose size is imageRect. */
class FaceContourGraphic(
    overlay: GraphicOverlay,
    private val face: Face,
    private val imageRect: Rect
) : GraphicOverlay.Graphic(overlay) {

    private val boxPaint = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = BOX_STROKE_WIDTH
    }
    private val contourPaint = Paint().apply {
        color = Color.rgb(0xF2, 0x6B, 0x21)
        style = Paint.Style.FILL
    }

    override fun draw(canvas: Canvas) {
        val box = toViewRect(face.boundingBox, imageRect)
        canvas.drawRect(box, boxPaint)
        // A face without a FACE contour gets only its box.
        val outline = face.getContour(FaceContour.FACE)?.points ?: return
        for (point in outline) {
            // Each point goes through the same mapping as the box, as a point-sized box.
            val mapped = toViewRect(Rect(point.x.toInt(), point.y.toInt(), point.x.toInt(), point.y.toInt()), imageRect)
            canvas.drawCircle(mapped.exactCenterX(), mapped.exactCenterY(), POINT_RADIUS, contourPaint)
        }
    }

    companion object {
        private const val BOX_STROKE_WIDTH = 5f
        private const val POINT_RADIUS = 4f
    }
}
