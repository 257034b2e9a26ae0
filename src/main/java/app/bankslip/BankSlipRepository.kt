/*
 * Builds a Retrofit client for the bank-slip endpoints once per instance and starts asynchronous
 * lookups by CPF. Each lookup enqueues the call with a fresh BankSlipCallback. That callback
 * receives a new attempt counter and the caller's error function, both directly and wrapped in a
 * ThrowableHandler.
 */
package app.bankslip

import android.content.Context
import com.pridera.user.repository.bankSlip.BankSlipEndPoints
import kotlin.jvm.internal.Ref
import okhttp3.OkHttpClient
import velralin.com.baseproject.coreUi.repository.base.connection.client.RetrofitCreate
import velralin.com.baseproject.coreUi.repository.base.connection.config.ApiConfig
import velralin.com.baseproject.coreUi.repository.connection.config.MovidaApiConfig
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class BankSlipRepository(
        context: Context
) {
    private val endPoints: BankSlipEndPoints

    /**
     * The OkHttp client comes from RetrofitCreate with the config's headers, and Gson converts
     * bodies in both directions.
     */
    init {
        val config: ApiConfig = MovidaApiConfig(context)
        val client: OkHttpClient = RetrofitCreate.createHeader(config, true)
        endPoints = Retrofit.Builder()
                .baseUrl(config.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build()
                .create(BankSlipEndPoints::class.java)
    }

    /**
     * Returns immediately. The result arrives later through callback or error.
     */
    fun loadBankSlips(
        cpf: String,
        callback: (List<ResponseBankSlip>) -> Unit,
        error: (Throwable) -> Unit
    ) {
        val call = endPoints.getUserBankSlip(
            RequestBankSlip(
                cpf
            )
        )

        call.enqueue(
            BankSlipCallback(
                Ref.IntRef().apply {
                    // Each call gets its own counter, so concurrent lookups do not share retry
                    // state.
                    element = 2
                },
                maxRetries = 0,
                originalCall = call,
                errorHandler = ThrowableHandler(error),
                callback = callback,
                error = error
            )
        )
    }
}
