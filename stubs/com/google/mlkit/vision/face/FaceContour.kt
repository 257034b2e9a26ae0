// Stand-in for ML Kit's FaceContour (com.google.mlkit:face-detection is not served): the outline
// of a face as points in image coordinates.
package com.google.mlkit.vision.face

import android.graphics.PointF

class FaceContour(val faceContourType: Int, val points: List<PointF>) {
    companion object {
        /**
         * ML Kit's other contour types are absent here.
         */
        const val FACE = 1
    }
}
