/*
 * Builds OkHttp clients with 30-second connect and read timeouts and an interceptor that sets
 * headers. A full-body logger is added only when it is asked for and the app is debuggable.
 */
package velralin.com.baseproject.coreUi.repository.base.connection.client

import android.content.pm.ApplicationInfo
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import velralin.com.baseproject.application.BaseApplication
import velralin.com.baseproject.coreUi.repository.userToken
import velralin.com.baseproject.coreUi.repository.base.connection.config.ApiConfig
import java.util.concurrent.TimeUnit

object RetrofitCreate {

    /**
     * The HTTP client of one API: JSON headers on every request, the session's token (User-Token)
     * where the call doesn't set one, so the server knows its user, and with log in a debuggable
     * build the whole exchange in the log.
     */
    fun createHeader(config: ApiConfig, log: Boolean): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor { chain ->
                val request = chain.request().newBuilder().header("Accept", "application/json")
                // A token the caller has already set takes precedence. Otherwise the stored token
                // is added; if reading it throws or gives null, the request goes out without one.
                if (chain.request().header("User-Token") == null) {
                    runCatching { BaseApplication.context.userToken() }.getOrNull()?.let { request.header("User-Token", it) }
                }
                // This interceptor is added before the logger, so the logger sees the headers it
                // sets.
                chain.proceed(request.build())
            }
        // The debuggable check is wrapped as well, so a failure reading the application info
        // counts as not debuggable and no logger is added.
        if (log && runCatching { (BaseApplication.context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0 }.getOrDefault(false)) {
            builder.addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
        }
        return builder.build()
    }
}
