/*
 * Gson wrapper that unwraps the remote_configs JSON object into a RemoteConfig.
 */
package co.galtalor.sdk.configs.data.response

import com.google.gson.annotations.SerializedName

data class RemoteConfigResponsePayload(
    @SerializedName("remote_configs") val remoteConfig: RemoteConfig
)
