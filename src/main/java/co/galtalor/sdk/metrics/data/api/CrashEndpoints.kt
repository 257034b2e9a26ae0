/*
 * Declares the crash-upload Retrofit call, which posts one crash log as JSON with an Authorization
 * header.
 */
package co.galtalor.sdk.metrics.data.api

import co.galtalor.sdk.metrics.crashes.GaltalorCrashLog
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

internal interface CrashEndpoints {

    @POST
    fun sendCrashLog(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body log: GaltalorCrashLog
    ): Call<ResponseBody>

}
