/*
 * Builds a ClaimsApi Retrofit service and fetches the user's claims as Ticket objects. The init
 * block combines the base URL from MovidaApiConfig, Gson conversion and the client from
 * RetrofitCreate.createHeader, so every later call shares one service instance. fetchClaims is a
 * suspend function and must run inside a coroutine; it merges the transport result and the body's
 * own success flag into one Triple.
 */
package app.claims

import android.content.Context

import app.ticket.Ticket

import velralin.com.baseproject.coreUi.repository.base.connection.client.RetrofitCreate
import velralin.com.baseproject.coreUi.repository.base.connection.config.ApiConfig
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.Status
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.connectIn
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toErrorTriple
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toSuccessTriple
import velralin.com.baseproject.coreUi.repository.connection.config.MovidaApiConfig

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ClaimsRepository(context: Context) {

    private val api: ClaimsApi

    init {
        val config: ApiConfig = MovidaApiConfig(context)
        val client = RetrofitCreate.createHeader(config, true)
        api = Retrofit.Builder()
            .baseUrl(config.baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
            .create(ClaimsApi::class.java)
    }

    /**
     * The tickets from the API: (true, msg, tickets), or (false, the error message, null).
     */
    suspend fun fetchClaims(): Triple<Boolean, String, List<Ticket>?> {
        val response = api.connectIn { it.getClaims() }
        val body = response.data
        // Success needs both a transport status of SUCCESS and success == true in the body.
        // Otherwise the body's msg is used if it is non-empty, and the connection-level message is
        // used if not. For example, a failed call with no body reports response.message.
        return if (response.status == Status.SUCCESS && body?.success == true)
            toSuccessTriple(body.msg, body.response)
        else
            toErrorTriple(body?.msg?.takeIf { it.isNotEmpty() } ?: response.message)
    }
}
