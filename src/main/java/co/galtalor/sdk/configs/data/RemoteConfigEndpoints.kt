/*
 * Declares the Retrofit call that posts the filter payload to the relative path remote-configs and
 * suspends until the parsed response arrives.
 */
package co.galtalor.sdk.configs.data

import co.galtalor.sdk.configs.data.request.RemoteConfigRequestPayload
import co.galtalor.sdk.configs.data.response.RemoteConfigResponsePayload
import retrofit2.http.Body
import retrofit2.http.POST

interface RemoteConfigEndpoints {

    @POST("remote-configs")
    suspend fun downloadConfigs(
        @Body payload: RemoteConfigRequestPayload
    ): RemoteConfigResponsePayload?

}
