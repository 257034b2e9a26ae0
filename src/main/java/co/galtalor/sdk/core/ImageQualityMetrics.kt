/*
 * Unpacks a flat integer array of document-scan results into named fields. Integer entries are
 * used as they are, while config and metric entries are fixed-point thousandths converted to
 * Float. The array needs at least 38 entries, or construction throws
 * ArrayIndexOutOfBoundsException. Indices 19 and 30 are not read.
 */
package co.galtalor.sdk.core

/**
 * metrics is read only by fixed position; its length and values are not checked beyond Kotlin's
 * array bounds.
 */
class ImageQualityMetrics (metrics: IntArray) {
    // Execution Metrics
    val qMetricsOk: Boolean = metrics[0] == 40

    // ScanFlags and Stats
    val qMetricFlags: Int = metrics[1]
    val qMetricImageCols: Int = metrics[2]
    val qMetricImageRows: Int = metrics[3]
    val qMetricNLockedCalls: Int = metrics[4]
    val qMetricNZeroImages: Int = metrics[5]
    val qMetricNFrames: Int = metrics[6]
    val qMetricNFramesOk: Int = metrics[7]
    val qMetricNMaFramesOk: Int = metrics[8]
    val qMetricFirstTFrame: Int = metrics[9]
    val qMetricLastTFrame: Int = metrics[10]

    // Geometry candidate bounding box
    val qMetricTop: Int = metrics[11]
    val qMetricBottom: Int = metrics[12]
    val qMetricLeft: Int = metrics[13]
    val qMetricRight: Int = metrics[14]
    val qMetricTlCornerX: Int = metrics[15]
    val qMetricTlCornerY: Int = metrics[16]
    val qMetricBrCornerX: Int = metrics[17]
    val qMetricBrCornerY: Int = metrics[18]

    // Configs
    val qConfigGeomImageMargins: Float = metrics[20] * 0.001f
    /**
     * Like every Float field here, the raw integer is scaled by 0.001, so 250 becomes 0.25f and
     * 1500 becomes 1.5f.
     */
    val qConfigGeomImageMinSize: Float = metrics[21] * 0.001f
    val qConfigGeomDocMeanRatio: Float = metrics[22] * 0.001f
    val qConfigGeomDocMaxDelta: Float = metrics[23] * 0.001f
    val qConfigGeomDocMarginsExclude: Float = metrics[24] * 0.001f
    val qConfigReflexThreshold: Float = metrics[25] * 0.001f
    val qConfigReflexMinArea: Float = metrics[26] * 0.001f
    val qConfigLightMinMeanThreshold: Float = metrics[27] * 0.001f
    val qConfigLightMaxMeanThreshold: Float = metrics[28] * 0.001f
    val qConfigSharpThreshold: Float = metrics[29] * 0.001f

    //  Metrics
    val qMetricScale: Float = metrics[31] * 0.001f
    val qMetricILightness: Float = metrics[32] * 0.001f
    val qMetricISharpness: Float = metrics[33] * 0.001f
    val qMetricIReflection: Float = metrics[34] * 0.001f
    val qMetricMLightness: Float = metrics[35] * 0.001f
    val qMetricMSharpness: Float = metrics[36] * 0.001f
    val qMetricMReflection: Float = metrics[37] * 0.001f

}
