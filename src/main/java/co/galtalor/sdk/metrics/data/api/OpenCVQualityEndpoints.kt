/*
 * Declares a suspending POST to metrics/quality that returns the raw response body.
 */
package co.galtalor.sdk.metrics.data.api

import co.galtalor.sdk.metrics.data.OpenCVQualityPayload
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.POST

internal interface OpenCVQualityEndpoints {
    @POST("metrics/quality")
    suspend fun registerOpenCVInfos(@Body body: OpenCVQualityPayload): ResponseBody?
}
