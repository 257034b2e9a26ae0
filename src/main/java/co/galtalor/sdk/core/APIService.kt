/*
 * Builds Retrofit service proxies over one OkHttp setup. init reads the base URL from a string
 * resource. invoke, called as APIService<SomeApi>(url), creates a Retrofit whose client adds a
 * User-Agent header to every request, pins one backend host's certificate and goes through
 * enableTls12. It then returns a Gson-backed implementation of the reified interface.
 */
package co.galtalor.sdk.core

import android.content.Context
import co.galtalor.sdk.core.utils.Tls12SocketFactory.Companion.enableTls12
import com.google.gson.GsonBuilder
import okhttp3.CertificatePinner
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import valvono.R

object APIService {

    /** Base URL of the SDK's servers: the capture_sdk_base_url setting, read by init; where it is empty, each client keeps its own. */
    var baseUrl: String = ""
        private set

    /**
     * Must run before baseUrl is read; until then it stays an empty string.
     */
    fun init(context: Context) {
        baseUrl = context.getString(R.string.capture_sdk_base_url)
    }

    private fun buildCertificatePinner(): CertificatePinner {
        return CertificatePinner.Builder()
            .add(
                "sdk-backend.vendor.example",
                "sha256/AHYMQP+2/KIo32qYcfqnmSn+N/K3IdSZWlqa2Zan9eY="
            )
            .build()
    }

    private fun buildUserAgentInterceptor(): Interceptor {
        // The http.agent system property is read once for each interceptor built; when it is
        // absent, the header is the literal text "not found".
        val httpUserAgent = System.getProperty("http.agent") ?: "not found"
        return object: Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                val builder = chain.request().newBuilder()
                    .header("User-Agent", httpUserAgent)
                    .build()
                return chain.proceed(builder)
            }
        }
    }


    fun buildOkHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        builder.addInterceptor(buildUserAgentInterceptor())
        builder.certificatePinner(buildCertificatePinner())
        return builder.enableTls12().build()
    }

    /**
     * Each call builds a new OkHttpClient and Retrofit instance, so the returned services share no
     * connection pool.
     */
    inline operator fun <reified S> invoke (url: String): S {
        val retrofit = Retrofit.Builder()
            .baseUrl(url)
            .client(buildOkHttpClient())
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
            .build()
        return retrofit.create(S::class.java)
    }
}
