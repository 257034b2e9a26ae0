/*
 * Holds one flat, immutable record of an image quality check: frame size, frame counters and
 * times, crop cuts and rectangle corners, the configured thresholds, and the indicator and metric
 * values for lightness, sharpness and reflection.
 */
package co.galtalor.sdk.metrics.data

/**
 * Every property is non-null and has no default, so a caller must supply all values at once. As a
 * data class, it compares by value and changes only through copy.
 */
data class OpenCVQualityIndicators(
    val sizeValidation: Boolean,
    val mainFlags : Int,
    // Image Size
    val imageSizeCols : Int,
    val imageSizeRows : Int,
    // Stats
    val statsNLockedCalls : Int,
    val statsNZeroImages : Int,
    val statsNFrames : Int,
    val statsNFramesOk : Int,
    val statsNMaFramesOk : Int,
    val timesFirstTFrame : Int,
    val timesLastTFrame : Int,
    // Rectangle
    val cutTop: Int,
    val cutBottom: Int,
    val cutLeft: Int,
    val cutRight: Int,
    val rectangleTlCornerX : Int,
    val rectangleTlCornerY : Int,
    val rectangleBrCornerX : Int,
    val rectangleBrCornerY : Int,
    // Configuration
    val geomImageMargins: Float,
    val geomImageMinSize: Float,
    val geomDocMeanRatio: Float,
    val geomDocMaxDelta: Float,
    val geomDocMarginsExclude: Float,
    val reflexThreshold: Float,
    val reflexMinArea: Float,
    val lightMinMeanThreshold: Float,
    val lightMaxMeanThreshold: Float,
    val sharpThreshold: Float,
    val scale: Float,
    // Indicators
    val iLightness: Float,
    val iSharpness: Float,
    val iReflection: Float,

    // Metrics
    val mLightness: Float,
    val mSharpness: Float,
    val mReflection: Float,
)
