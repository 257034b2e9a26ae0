/*
 * Wraps the filters in the single JSON object posted to the remote-configs endpoint.
 */
package co.galtalor.sdk.configs.data.request

import com.google.gson.annotations.SerializedName

data class RemoteConfigRequestPayload(
    @SerializedName("filters")
    val filters: Filters
)
