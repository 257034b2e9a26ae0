package app.claims

import android.content.Context

import app.ticket.Ticket

import velralin.com.baseproject.coreUi.repository.base.connection.client.RetrofitCreate
import velralin.com.baseproject.coreUi.repository.base.connection.config.ApiConfig
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toSuccessTriple
import velralin.com.baseproject.coreUi.repository.connection.config.MovidaApiConfig

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Each instance builds its own Retrofit service, so creating one per screen repeats that setup.
 */
class ClaimsRepository(context: Context) {

    private val api: ClaimsApi

    /**
     * Requests go to the base URL from MovidaApiConfig, through the client made by createHeader,
     * with JSON bodies mapped by Gson.
     */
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

    // Returns fixed sample claims; the API is not queried.
    suspend fun fetchClaims() =
        toSuccessTriple(
            "Deu Boom",
            listOf(
                Ticket("00000001", "EM ABERTO", "SAC", "Sinistro", "16/11/2020"),
                Ticket("00000001", "EM ABERTO", "SAC", "Sinistro", "16/11/2020"),
                Ticket("00000001", "EM ABERTO", "SAC", "Sinistro", "16/11/2020"),
                Ticket("00000001", "EM ABERTO", "SAC", "Sinistro", "16/11/2020"),
                Ticket("00000001", "EM ABERTO", "SAC", "Sinistro", "16/11/2020"),
                Ticket("00000001", "FECHADO", "SAC", "Sinistro", "16/11/2020"),
                Ticket("00000001", "FECHADO", "SAC", "Sinistro", "16/11/2020"),
                Ticket("00000001", "FECHADO", "SAC", "Sinistro", "16/11/2020"),
                Ticket("00000001", "FECHADO", "SAC", "Sinistro", "16/11/2020"),
                Ticket("00000001", "FECHADO", "SAC", "Sinistro", "16/11/2020")
            )
        )
}
