package velralin.com.baseproject.coreUi.repository.base.connection.client

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import velralin.com.baseproject.coreUi.repository.base.connection.config.ApiConfig
import velralin.com.baseproject.application.BaseApplication
import velralin.com.baseproject.coreUi.repository.userToken
import java.util.concurrent.TimeUnit

object RetrofitCreate {

    /**
     * The HTTP client of one API: JSON headers on every request, and with log the whole
     * exchange in the log.
     */
    fun createHeader(config: ApiConfig, log: Boolean): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor { chain ->
                chain.proceed(
                    chain.request().newBuilder()
                        .header("Accept", "application/json")
                        // The signed-in user's session, for the APIs that answer per user.
                        .apply { sessionToken()?.let { header("User-Token", it) } }
                        .build()
                )
            }
        if (log) {
            builder.addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
        }
        return builder.build()
    }
}

/** The stored session's token; none before the app has started or without a session. */
private fun sessionToken(): String? =
    try {
        BaseApplication.context.userToken()
    } catch (e: Exception) {
        null
    }
