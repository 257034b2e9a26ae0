/*
 * Builds a Retrofit client for the payment endpoints and wraps each card operation (debit
 * confirmation, card removal, card brand lookup, card listing, debit registration) in a suspend
 * call. Each network method sends its request through connectIn, which runs it on the IO
 * dispatcher and turns the HTTP outcome into a response carrying a status, data and message. The
 * method then casts that data to its expected response model and reduces it to a Pair or null. The
 * api field is set once in init and is shared by every call, and the two methods that need the
 * user's cpf stop before any request when no user is found in the context.
 */
package velralin.com.baseproject.coreUi.view.generics.payment.repository

import android.content.Context

import com.google.gson.GsonBuilder

import okhttp3.OkHttpClient

import velralin.com.baseproject.coreUi.repository.user
import velralin.com.baseproject.coreUi.repository.base.connection.client.RetrofitCreate
import velralin.com.baseproject.coreUi.repository.base.connection.config.ApiConfig
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.Status.ERROR
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.Status.SUCCESS
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.coroutinesExt.coroutineIO
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.filterConnectionException
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.handleResponseError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.logConnectionError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.sessionErrorPair
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.string
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toErrorPair
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toErrorResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toSuccessPair
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toSuccessResponse
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponse
import velralin.com.baseproject.coreUi.repository.connection.MovidaApi
import velralin.com.baseproject.coreUi.repository.connection.config.MovidaApiConfig
import velralin.com.baseproject.coreUi.view.generics.payment.repository.requestModels.RequestCreditCardDetails
import velralin.com.baseproject.coreUi.view.generics.payment.repository.requestModels.RequestCreditCardFlagData
import velralin.com.baseproject.coreUi.view.generics.payment.repository.requestModels.RequestCreditCardList
import velralin.com.baseproject.coreUi.view.generics.payment.repository.requestModels.RequestDeleteCreditCard
import velralin.com.baseproject.coreUi.view.generics.payment.repository.requestModels.RequestValidateDebitCreditCard
import velralin.com.baseproject.coreUi.view.generics.payment.repository.responseModels.ResponseCreditCardFlagData
import velralin.com.baseproject.coreUi.view.generics.payment.repository.responseModels.ResponseCreditCardListV2
import velralin.com.baseproject.coreUi.view.generics.payment.repository.responseModels.ResponseDeleteCreditCard
import velralin.com.baseproject.coreUi.view.generics.payment.repository.responseModels.ResponseInsertCreditCardV2
import velralin.com.baseproject.coreUi.view.generics.payment.repository.responseModels.ResponseValidateDebitCreditCard
import velralin.com.baseproject.coreUi.view.generics.payment.view.model.CreditCardData
import velralin.com.baseproject.coreUi.view.generics.payment.view.util.PayUtils

import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class PaymentApi(val context: Context) {
    /**
     * Assigned once in init and not reassigned in this class, so every call shares one Retrofit
     * instance and header client.
     */
    private var api: PaymentEndPoints

    init {
        this.api = with(MovidaApi) {
            // One context-derived config supplies both the base URL and the header-adding OkHttp
            // client, so both always point at the same setup.
            val connectionConfig: ApiConfig = MovidaApiConfig(context)
            val headerInterceptor: OkHttpClient = RetrofitCreate.createHeader(connectionConfig, true)
            Retrofit.Builder()
                .baseUrl(connectionConfig.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(headerInterceptor)
                .build()
                .create(PaymentEndPoints::class.java)
        }
    }

    /**
     * Runs the endpoint call on the IO dispatcher and maps the HTTP result to a repository response;
     * error bodies (code >= 400) are parsed as [T].
     */
    private suspend inline fun <reified T> PaymentEndPoints.connectIn(
        crossinline call: suspend PaymentEndPoints.() -> Response<T>
    ) = coroutineIO {
        try {
            val response = this@connectIn.call()
            when {
                // A successful response with a null body is still reported as an error, using the
                // same message as the 404 branch.
                response.isSuccessful -> response.body()?.toSuccessResponse()
                    ?: "API não encontrada (201)".toErrorResponse()
                // A 404 is logged together with the raw response before being turned into an
                // error; no body parsing is attempted.
                response.code() == 404 -> {
                    logConnectionError("API não encontrada (201)", "404 ::: " + response.raw().string())
                    "API não encontrada (201)".toErrorResponse()
                }
                // For any other code of 400 or above, the error body is parsed as T and wrapped as
                // a success response. A 500 whose JSON body holds success=false therefore reaches
                // the caller with SUCCESS status, and the model's own flag decides the outcome.
                // Unsuccessful codes below 400, such as 3xx, fall through to the unknown-error
                // branch.
                response.code() >= 400 -> response.errorBody()?.let { body ->
                    try {
                        GsonBuilder().create().fromJson(body.string(), T::class.java).toSuccessResponse()
                    } catch (e: Exception) {
                        logConnectionError(
                            "Parse Exception (ResponseHandlerExt : Line 69)",
                            "${e.message} ::: ${response.raw().string()}"
                        )
                        // When the error body cannot be parsed as T, the exception is logged and
                        // then mapped through filterConnectionException instead of being rethrown.
                        filterConnectionException(e).toErrorResponse()
                    }
                } ?: "Problema com a resposta (202)".toErrorResponse()
                else -> "Erro desconhecido (203)".toErrorResponse()
            }
        } catch (e: Exception) {
            // Exceptions thrown by the call itself, including network failures, are converted
            // here, so connectIn returns a response rather than throwing.
            handleResponseError(e)
        }
    }

    /**
     * The outcome depends on the nested ResponseValidateDebitCreditCard. If ativo is true, the
     * top-level msg is returned as success. Otherwise the message reports the attempts left, so
     * tentativas 2 produces "...ainda tem mais 2 tentativas.".
     */
    suspend fun confirmCreditCardDebit(
        cardId: String,
        valueDebit: String
    ): Pair<Boolean, String> {
        val response = api.connectIn {
            confirmDebitCreditCard(RequestValidateDebitCreditCard(cardId, valueDebit))
        }

        return when (response.status) {
            // Null data gives "Error 11". Data that is present but has a null nested response
            // gives "Error 12".
            SUCCESS -> {
                (response.data as BaseResponse?)?.let {

                    val success = it.success
                    ((response.data as BaseResponse).response as ResponseValidateDebitCreditCard?)?.let {
                        return if (it.ativo == true) {
                            ((response.data as BaseResponse).msg).toSuccessPair()
                        } else {
                            ("Não foi possível validar o cartão, ainda tem mais ${it.tentativas} tentativas.").toErrorPair()
                        }
                    }
                    return "Error 12".toErrorPair()
                } ?: "Error 11".toErrorPair()
            }
            // On ERROR status, the message built by connectIn is passed on unchanged.
            ERROR -> response.message.toErrorPair()
        }
    }

    suspend fun deleteCreditCard(
        cardId: String
    ): Pair<Boolean, String> {
        // Without a logged-in user, a session error is returned and no request is sent.
        val idx = context.user()?.cpf ?: return sessionErrorPair()
        val response = api.connectIn {
            removeCreditCard(RequestDeleteCreditCard(idx, cardId))
        }

        return when (response.status) {
            // The return inside run exits the function, so the trailing sessionErrorPair is
            // reached only when SUCCESS carries null data.
            SUCCESS -> (response.data as ResponseDeleteCreditCard?)?.run {
                return if (success) {
                    (response.data as ResponseDeleteCreditCard).msg.toSuccessPair()
                } else {
                    (response.data as ResponseDeleteCreditCard).msg.toErrorPair()
                }
            }
            ERROR -> response.message.toErrorPair()
        } ?: sessionErrorPair()
    }

    /**
     * Returns the brand id converted to Int, paired with the brand name. The result is null on
     * ERROR status, null data, success=false, or when converting bandeiraID throws.
     */
    suspend fun getCardFlagData(
        numberCard: String
    ): Pair<Int, String>? {
        val response = api.connectIn {
            getCardFlagData(RequestCreditCardFlagData(numberCard))
        }

        return when (response.status) {
            // Null data makes run yield null, which becomes the result of the when expression.
            SUCCESS -> (response.data as ResponseCreditCardFlagData?)?.run {
                return if (success) {
                    try {
                        Pair(
                            (response.data as ResponseCreditCardFlagData).bandeiraID.toInt(),
                            (response.data as ResponseCreditCardFlagData).bandeira
                        )
                    } catch (e: Exception) {
                        null
                    }
                } else {
                    null
                }
            }
            ERROR -> null
        }
    }

    /**
     * A purely local lookup with no network call. The argument is matched against each entry's id,
     * and lastOrNull returns the later entry when ids repeat, or null when none match.
     */
    fun getCardFlagDataLocal(creditCardNumber: Int): CreditCardData? {
        return PayUtils.creditCardList().lastOrNull {
            it.id == creditCardNumber
        }
    }

    @Suppress("unused")
    suspend fun getCreditCardList(
    ): Pair<Boolean, ArrayList<ResponseCreditCardListV2.CreditCardModel>?>? {
        // A missing user returns null, the same value as an ERROR status, so callers cannot tell
        // the two cases apart.
        val idx = context.user()?.cpf ?: return null
        val response = api.connectIn {
            getMyCreditCardsList(RequestCreditCardList(idx))
        }

        return when (response.status) {
            SUCCESS -> (response.data as ResponseCreditCardListV2?)?.run {
                // The list in a true pair can itself be null if the response has no data. An
                // unsuccessful response yields (false, null), which is distinct from the null
                // returned for errors.
                return if (success) {
                    Pair(
                        true,
                        (response.data as ResponseCreditCardListV2).data
                    )
                } else {
                    Pair(
                        false,
                        null
                    )
                }
            }
            ERROR -> null
        }
    }

    suspend fun insertCreditCardDebit(
        cardId: String
    ): Pair<Boolean, String> {
        val response = api.connectIn {
            insertDebitCreditCard(RequestCreditCardDetails(cardId))
        }

        return when (response.status) {
            // The success message comes from msg; the failure message comes from the nested error
            // object's msg, which is null-safe chained because getError() may return null. Null
            // data under SUCCESS falls back to the generic "Error" pair.
            SUCCESS -> (response.data as ResponseInsertCreditCardV2?)?.run {
                return if (getSuccess()) {
                    (response.data as ResponseInsertCreditCardV2).msg.toSuccessPair()
                } else {
                    (response.data as ResponseInsertCreditCardV2).getError()?.getMsg().toErrorPair()
                }
            }
            // On ERROR status, connectIn's message is returned as the error text.
            ERROR -> response.message.toErrorPair()
        } ?: "Error".toErrorPair()
    }
}
