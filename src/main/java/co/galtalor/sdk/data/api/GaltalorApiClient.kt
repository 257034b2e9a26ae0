/*
 * Lazily builds one Retrofit client and hands out the files and metrics endpoints created from it.
 * The first read of either property runs setupRetrofitClient. That call assembles an OkHttp client
 * with a User-Agent interceptor and a certificate pin, plus a Gson instance with a custom event
 * serializer. It then creates both endpoints together, and later reads return the cached
 * instances.
 */
package co.galtalor.sdk.data.api

import co.galtalor.sdk.core.APIService
import co.galtalor.sdk.core.utils.Tls12SocketFactory.Companion.enableTls12
import co.galtalor.sdk.metrics.data.api.MetricsEndpoints
import co.galtalor.sdk.metrics.domain.entities.BehaviorMetricsBody
import co.galtalor.sdk.metrics.events.GaltalorEvent
import com.google.gson.GsonBuilder
import okhttp3.CertificatePinner
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal object GaltalorApiClient {
    /**
     * This getter reads APIService on each access, but the value only takes effect when
     * setupRetrofitClient runs; an empty baseUrl falls back to the sample host.
     */
    private val BASE_URL get() = APIService.baseUrl.ifEmpty { "https://api.sample.example/" }
    private var filesEndpointsApi: FilesEndpoints? = null
    private var metricsEndpointsApi: MetricsEndpoints? = null

    val filesEndpoints: FilesEndpoints?
        get() {
            if (filesEndpointsApi == null) {
                setupRetrofitClient()
            }

            return filesEndpointsApi
        }
    val metricsEndpoints: MetricsEndpoints?
        get() {
            if (metricsEndpointsApi == null) {
                setupRetrofitClient()
            }

            return metricsEndpointsApi
        }

    /**
     * OkHttp rejects connections to this host whose certificate chain holds no key matching the
     * pinned SHA-256 hash, so rotating the server key requires updating this value.
     */
    private fun buildCertificatePinner(): CertificatePinner {
        var certificatePinner = CertificatePinner.Builder()
        certificatePinner = certificatePinner.add(
            "api.sample.example",
            "sha256/AHYMQP+2/KIo32qYcfqnmSn+N/K3IdSZWlqa2Zan9eY="
        )

        return certificatePinner.build()
    }

    private fun buildOkHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .addInterceptor(buildUserAgentInterceptor())
            .certificatePinner(buildCertificatePinner())

        return builder.enableTls12().build()
    }

    private fun buildUserAgentInterceptor(): Interceptor {
        // The property is read once, when the interceptor is built, so every request carries the
        // same value; "not found" is sent when the property is unset.
        val userAgent = System.getProperty("http.agent") ?: "not found"
        return object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response =
                chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent).build())
        }
    }

    private fun setupRetrofitClient() {
        val okHttpClient = buildOkHttpClient()
        // GaltalorEvent values go through the custom serializer instead of Gson's reflective
        // default.
        val gson = GsonBuilder()
            .registerTypeAdapter(
                GaltalorEvent::class.java,
                BehaviorMetricsBody.GaltalorEventSerializer
            )
            .create()

        val retrofit = Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(okHttpClient)
            .build()

        // Each setup call recreates both endpoints, so whichever getter triggers it also replaces
        // the other's instance.
        filesEndpointsApi = retrofit.create(FilesEndpoints::class.java)
        metricsEndpointsApi = retrofit.create(MetricsEndpoints::class.java)
    }
}
