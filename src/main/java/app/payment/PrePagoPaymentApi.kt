/*
 * Handles prepaid rental payments through a Retrofit client that is built once in the constructor
 * and shared by every call. There are three public flows: checking whether a payment is still
 * under analysis, inserting a new card and then paying with the anti-fraud id the server returns,
 * and paying directly with an existing card id. Each request runs inside coroutineIO and sorts the
 * HTTP result into a RepositoryResponse by status code. That response is then reduced to a
 * Pair<Boolean, String> of outcome flag and message. In the card flow, payment is attempted only
 * after the insertion reports success.
 */
package app.payment

import android.content.Context
import app.billing.CreditResponse
import app.rental.model.PaymentRequest
import com.google.gson.GsonBuilder
import com.pridera.prepago.repository.PrePagoEndPoints
import okhttp3.OkHttpClient
import velralin.com.baseproject.coreUi.repository.base.connection.client.RetrofitCreate
import velralin.com.baseproject.coreUi.repository.base.connection.config.ApiConfig
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.Status
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.coroutinesExt.coroutineIO
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.RepositoryResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.filterConnectionException
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.handleResponseError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.logConnectionError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.string
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toErrorPair
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toErrorResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toErrorTriple
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toSuccessPair
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toSuccessResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toSuccessTriple
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponseConnection
import velralin.com.baseproject.coreUi.repository.connection.config.MovidaApiConfig
import velralin.com.baseproject.coreUi.view.generics.payment.repository.responseModels.ResponseInsertCreditCard
import velralin.com.baseproject.coreUi.view.generics.payment.view.extentions.createInsertModel
import velralin.com.baseproject.coreUi.view.generics.payment.view.extentions.deviceFingerPrint
import velralin.com.baseproject.coreUi.view.generics.payment.view.extentions.ip
import velralin.com.baseproject.coreUi.view.generics.payment.view.model.NewCard
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Keeps no per-call state, so one instance can serve repeated calls; only the context and the
 * endpoint proxy are held.
 */
class PrePagoPaymentApi(context: Context) {

    /**
     * Used when building payment requests (IP and device fingerprint) and, through getContext,
     * when building the card insertion model.
     */
    private val appContext: Context = context
    /**
     * Assigned exactly once in init; no other shown code replaces it, so every method talks to the
     * same base URL and client.
     */
    private var endPoints: PrePagoEndPoints

    init {
        val config: ApiConfig = MovidaApiConfig(context)
        // The header-aware OkHttp client is created from the same config whose base URL is used
        // below, so headers and host stay consistent.
        val client: OkHttpClient = RetrofitCreate.createHeader(config, true)
        // The Gson converter only decodes 2xx bodies; error bodies are decoded by hand in each
        // method below.
        endPoints = Retrofit.Builder()
            .baseUrl(config.baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
            .create(PrePagoEndPoints::class.java)
    }

    /**
     * Success requires three things: the transport status is SUCCESS, the body's status is true
     * and haPrePago is true. For example, status true with haPrePago false still returns an error
     * pair carrying the server's msg. An ERROR status returns the repository message instead.
     */
    suspend fun havePaymentInAnalysis(): Pair<Boolean, String> {
        val api = endPoints
        // Maps the HTTP result (success body, 404, parsed error body or unknown) to a repository response
        val response: RepositoryResponse<BaseResponseConnection> = api.coroutineIO {
            try {
                val result = api.verifyHaveAnalysis()
                when {
                    // isSuccessful covers codes 200 to 299; a 2xx response with an empty body is
                    // turned into an error response.
                    result.isSuccessful -> {
                        result.body()?.toSuccessResponse()
                            ?: "API n\u00e3o encontrada (201)".toErrorResponse()
                    }
                    result.code() == 404 -> {
                        "API n\u00e3o encontrada (201)".logConnectionError("404 ::: " + result.raw().string())
                        "API n\u00e3o encontrada (201)".toErrorResponse()
                    }
                    // Any code of 400 or more other than 404 has its error body parsed into the
                    // same model and wrapped as a success response. The server's own status and
                    // msg fields then decide the final outcome. Codes outside these branches, such
                    // as 302, fall to the unknown-error case.
                    result.code() >= 400 -> {
                        result.errorBody()?.let { body ->
                            try {
                                // An OkHttp response body can be read only once, so the JSON is
                                // captured into a local before parsing.
                                val json = body.string()
                                GsonBuilder().create().fromJson(json, BaseResponseConnection::class.java)
                                    .toSuccessResponse()
                            } catch (e: Exception) {
                                "Parse Exception (ResponseHandlerExt : Line 69)".logConnectionError(
                                    "${e.message} ::: ${result.raw().string()}"
                                )
                                // Reached when the error body is not valid JSON for the model; the
                                // failure is logged together with the raw response before
                                // conversion.
                                e.filterConnectionException().toErrorResponse()
                            }
                        } ?: "Problema com a resposta (202)".toErrorResponse()
                    }
                    else -> "Erro desconhecido (203)".toErrorResponse()
                }
            } catch (e: Exception) {
                // Catches exceptions thrown by the call itself, such as connection failures, so
                // the suspend function returns an error response instead of throwing.
                e.handleResponseError()
            }
        }
        return when (response.status) {
            Status.SUCCESS -> {
                // A null status, whether from a missing body field or null data, is handled the
                // same way as false.
                when (response.data?.status) {
                    true -> {
                        if (response.data?.haPrePago == true) {
                            toSuccessPair(response.data?.msg)
                        } else {
                            response.data?.msg.toErrorPair()
                        }
                    }
                    false -> response.data?.msg.toErrorPair()
                    else -> response.data?.msg.toErrorPair()
                }
            }
            Status.ERROR -> response.message.toErrorPair()
        }
    }

    /**
     * Runs two requests in sequence: the card insertion first, then the payment. If the insertion
     * fails, its message is returned and no payment is sent. installments is passed through
     * unchanged to the payment request builder.
     */
    suspend fun insertCardAndPayRent(
        card: NewCard,
        planId: String?,
        valueId: String?,
        installments: Int
    ): Pair<Boolean, String> {
        val api = endPoints
        val output: RepositoryResponse<ResponseInsertCreditCard> = api.coroutineIO {
            try {
                // The insertion model is built from the card and the stored context.
                val result = api.insertCreditCard(card.createInsertModel(getContext()))
                when {
                    result.isSuccessful -> {
                        result.body()?.toSuccessResponse()
                            ?: "API n\u00e3o encontrada (201)".toErrorResponse()
                    }
                    result.code() == 404 -> {
                        "API n\u00e3o encontrada (201)".logConnectionError("404 ::: " + result.raw().string())
                        "API n\u00e3o encontrada (201)".toErrorResponse()
                    }
                    result.code() >= 400 -> {
                        result.errorBody()?.let { body ->
                            try {
                                val json = body.string()
                                GsonBuilder().create().fromJson(json, ResponseInsertCreditCard::class.java)
                                    .toSuccessResponse()
                            } catch (e: Exception) {
                                "Parse Exception (ResponseHandlerExt : Line 69)".logConnectionError(
                                    "${e.message} ::: ${result.raw().string()}"
                                )
                                e.filterConnectionException().toErrorResponse()
                            }
                        } ?: "Problema com a resposta (202)".toErrorResponse()
                    }
                    else -> "Erro desconhecido (203)".toErrorResponse()
                }
            } catch (e: Exception) {
                e.handleResponseError()
            }
        }
        // The triple holds the outcome flag, the message and the anti-fraud id. The id is present
        // only on the success branch.
        val insertResult = when (output.status) {
            Status.SUCCESS -> {
                // Inside run, success refers to the response's own field. If data is null, the
                // elvis branch yields an error triple with a null message.
                output.data?.run {
                    if (success) {
                        toSuccessTriple(output.data?.msg, output.data?.data?.antifraudeId)
                    } else {
                        toErrorTriple(output.data?.msg)
                    }
                } ?: toErrorTriple(output.data?.msg)
            }
            Status.ERROR -> toErrorTriple(output.message)
        }
        // The first element is the outcome flag; a false flag returns the insertion message
        // without calling the payment endpoint.
        if (!insertResult.first) {
            return insertResult.second.toErrorPair()
        }
        // The anti-fraud id returned by the card insertion is used to pay
        return requestPayWithId(insertResult.third, planId, valueId, installments)
    }

    /**
     * Pays with a card id the caller already has, skipping the insertion step.
     */
    suspend fun requestPayDirect(
        cardId: String?,
        planId: String?,
        valueId: String?,
        installments: Int
    ): Pair<Boolean, String> =
        requestPay(
            buildPayRequest(
                cardId, planId, valueId, installments
            )
        )

    /**
     * cd is the anti-fraud id from the insertion response, so the request is built with the
     * anti-fraud field rather than the card id.
     */
    private suspend fun requestPayWithId(
        cd: String?,
        planId: String?,
        valueId: String?,
        installments: Int
    ): Pair<Boolean, String> = requestPay(
        buildCardPayRequest(
            cd, planId, valueId, installments
        )
    )

    /**
     * Shared by both payment paths, so the HTTP classification below applies equally to direct and
     * post-insertion payments.
     */
    private suspend fun requestPay(request: PaymentRequest): Pair<Boolean, String> {
        val api = endPoints
        val model: RepositoryResponse<CreditResponse> = api.coroutineIO {
            try {
                val result = api.paymentPlan(request)
                when {
                    result.isSuccessful -> {
                        result.body()?.toSuccessResponse()
                            ?: "API n\u00e3o encontrada (201)".toErrorResponse()
                    }
                    result.code() == 404 -> {
                        "API n\u00e3o encontrada (201)".logConnectionError("404 ::: " + result.raw().string())
                        "API n\u00e3o encontrada (201)".toErrorResponse()
                    }
                    result.code() >= 400 -> {
                        result.errorBody()?.let { body ->
                            try {
                                val json = body.string()
                                GsonBuilder().create().fromJson(json, CreditResponse::class.java)
                                    .toSuccessResponse()
                            } catch (e: Exception) {
                                "Parse Exception (ResponseHandlerExt : Line 69)".logConnectionError(
                                    "${e.message} ::: ${result.raw().string()}"
                                )
                                e.filterConnectionException().toErrorResponse()
                            }
                        } ?: "Problema com a resposta (202)".toErrorResponse()
                    }
                    else -> "Erro desconhecido (203)".toErrorResponse()
                }
            } catch (e: Exception) {
                e.handleResponseError()
            }
        }
        return when (model.status) {
            Status.SUCCESS -> {
                // Comparing with true makes a null data object or a null status count as failure.
                // In either case the message, possibly null, goes into the error pair.
                when (model.data?.getStatus() == true) {
                    true -> toSuccessPair(model.data?.getMsg())
                    false -> model.data?.getMsg().toErrorPair()
                }
            }
            Status.ERROR -> model.message.toErrorPair()
        }
    }

    /**
     * Builds a request that identifies the card by its id. Plan, value, type, IP and fingerprint
     * are filled in the same way as in buildCardPayRequest.
     */
    private fun buildPayRequest(
        cd: String?,
        planId: String?,
        valueId: String?,
        installments: Int
    ): PaymentRequest {
        val request = PaymentRequest()
        request.setPlanId(planId)
        request.setValueId(valueId)
        request.setTypeId("1")
        request.setIp(appContext.ip())
        request.setCardId(cd)
        request.setDeviceFingerprintId(appContext.deviceFingerPrint())
        // Installments are set only when positive; with 0 or a negative count the field is left at
        // whatever PaymentRequest defaults to.
        if (installments > 0) {
            request.setInstallments(installments)
        }
        return request
    }

    /**
     * Differs from buildPayRequest only in setting the anti-fraud id where that one sets the card
     * id.
     */
    private fun buildCardPayRequest(
        cd: String?,
        planId: String?,
        valueId: String?,
        installments: Int
    ): PaymentRequest {
        val request = PaymentRequest()
        request.setPlanId(planId)
        request.setValueId(valueId)
        request.setTypeId("1")
        request.setIp(appContext.ip())
        request.setAntiFraudId(cd)
        request.setDeviceFingerprintId(appContext.deviceFingerPrint())
        if (installments > 0) {
            request.setInstallments(installments)
        }
        return request
    }

    /**
     * Exposes the stored context; insertCardAndPayRent uses it to build the card insertion model.
     */
    fun getContext(): Context {
        return appContext
    }

}
