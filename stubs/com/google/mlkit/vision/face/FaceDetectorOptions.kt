// Stand-in for ML Kit's FaceDetectorOptions (com.google.mlkit:face-detection is not served): the
// settings the app passes; the stand-in detector has one mode.
package com.google.mlkit.vision.face

class FaceDetectorOptions private constructor(
    val performanceMode: Int,
    val contourMode: Int,
    val classificationMode: Int
) {

    /**
     * This builder has no landmark, minimum face size or tracking settings, unlike ML Kit's.
     */
    class Builder {
        private var performanceMode = PERFORMANCE_MODE_FAST
        private var contourMode = CONTOUR_MODE_NONE
        private var classificationMode = CLASSIFICATION_MODE_NONE

        fun setPerformanceMode(mode: Int) = apply { performanceMode = mode }
        fun setContourMode(mode: Int) = apply { contourMode = mode }
        fun setClassificationMode(mode: Int) = apply { classificationMode = mode }
        fun build() = FaceDetectorOptions(performanceMode, contourMode, classificationMode)
    }

    companion object {
        const val PERFORMANCE_MODE_FAST = 1
        const val CONTOUR_MODE_NONE = 1
        const val CONTOUR_MODE_ALL = 2
        const val CLASSIFICATION_MODE_NONE = 1
        const val CLASSIFICATION_MODE_ALL = 2
    }
}
