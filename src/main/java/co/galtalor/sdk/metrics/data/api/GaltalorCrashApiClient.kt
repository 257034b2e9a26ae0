/*
 * Builds one Retrofit crash service the first time endpoints is read, then reuses it on later
 * reads. Setup creates an OkHttp client with TLS 1.2 enabled, adds Gson conversion and the base
 * URL, and stores the service in crashEndpoints.
 */
package co.galtalor.sdk.metrics.data.api

import co.galtalor.sdk.core.APIService
import co.galtalor.sdk.core.utils.Tls12SocketFactory.Companion.enableTls12
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal object GaltalorCrashApiClient {

    private var crashEndpoints: CrashEndpoints? = null

    /**
     * If APIService.baseUrl is empty, the fixed crash host is used. This getter is read only
     * during setup, so later changes to baseUrl do not take effect.
     */
    private val BASE_URL get() = APIService.baseUrl.ifEmpty { "https://crash-logs.example:9243" }

    private fun buildOkHttpClient(): OkHttpClient {
        val okHttpClientBuilder = OkHttpClient.Builder()
        return okHttpClientBuilder.enableTls12().build()
    }

    private fun setupRetrofitClient() {
        val client = buildOkHttpClient()
        val gson = GsonBuilder().create()

        val retrofit = Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(client)
            .build()

        crashEndpoints = retrofit.create(CrashEndpoints::class.java)
    }

    val endpoints: CrashEndpoints?
        get() {
            // The service is built only while the cache is null, so the base URL in force at first
            // use stays fixed.
            if (crashEndpoints == null) setupRetrofitClient()
            return crashEndpoints
        }

}
