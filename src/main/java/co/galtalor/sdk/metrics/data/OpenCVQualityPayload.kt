/*
 * Groups quality values, a session id and optional technical metrics for Gson, which writes
 * technicalData under the key technical.
 */
package co.galtalor.sdk.metrics.data

import co.galtalor.sdk.metrics.domain.entities.GeneralMetricsBody
import com.google.gson.annotations.SerializedName

internal data class OpenCVQualityPayload(
    @SerializedName("technical")
    val technicalData: GeneralMetricsBody.GeneralMetrics?,
    val opencvData: OpenCVQualityIndicators,
    val sessionId: String
)
