/*
 * Declares two POST calls whose paths resolve against the client's base URL: one sends behavior
 * events and one sends technical device metrics. Each call takes an Authorization header and
 * parses its reply as MetricsResponse.
 */
package co.galtalor.sdk.metrics.data.api

import co.galtalor.sdk.metrics.domain.entities.BehaviorMetricsBody
import co.galtalor.sdk.metrics.domain.entities.GeneralMetricsBody
import co.galtalor.sdk.metrics.domain.entities.MetricsResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

internal interface MetricsEndpoints {

    @POST("metrics/behavior")
    fun sendEvent(
        @Header("Authorization") authorization: String,
        @Body body: BehaviorMetricsBody
    ): Call<MetricsResponse>

    @POST("metrics/technical")
    fun sendGeneralMetrics(
        @Header("Authorization") authorization: String,
        @Body body: GeneralMetricsBody
    ): Call<MetricsResponse>

}
