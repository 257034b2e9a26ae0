/*
 * Declares the Retrofit call that uploads files as one multipart POST to the "file" path, with
 * metadata and a session id sent as named parts beside the file parts.
 */
package co.galtalor.sdk.data.api

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

internal interface FilesEndpoints {
    @POST("file")
    @Multipart
    fun uploadFiles(
        @Header("Authorization") authorization: String,
        @Part("META_INFOS") metaInfos: RequestBody,
        @Part("sessionId") sessionId: RequestBody,
        @Part parts: List<MultipartBody.Part>
    ): Call<ResponseBody>
}
