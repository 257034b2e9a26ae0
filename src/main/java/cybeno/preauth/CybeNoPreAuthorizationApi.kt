/*
 * Creates a contract pre-authorization and then signs that contract, as two chained network calls
 * through Retrofit endpoints built once at construction. createContractPreAuthorization sends the
 * prepayment request, turns the HTTP outcome into a result carrying a status, data and message,
 * and reduces it to a Pair of flag and text. When that Pair is a success, its text is the contract
 * number, which is passed to the private contractSignature call. The signature call branches on
 * HTTP codes the same way but reads bodies as GalrodexResponse, and its Pair is what the caller
 * finally receives.
 */
package cybeno.preauth

import android.content.Context
import app.galrodex.model.ContractNumberResponse
import app.galrodex.model.GalrodexResponse
import app.model2.PrePaymentRequest
import app.model2.RequestPreAuthorizationAuto
import com.google.gson.GsonBuilder
import com.pridera.rac.repository.payment.cybeNo.PreAuthorizationEndPoints
import okhttp3.OkHttpClient
import velralin.com.baseproject.coreUi.repository.base.connection.client.RetrofitCreate
import velralin.com.baseproject.coreUi.repository.base.connection.config.ApiConfig
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.Status
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.coroutinesExt.coroutineIO
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.filterConnectionException
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.handleResponseError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.logConnectionError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.string
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toErrorPair
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toErrorResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toSuccessPair
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toSuccessResponse
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponse
import velralin.com.baseproject.coreUi.repository.connection.config.MovidaApiConfig
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * API connection class
 * End points implementations
 */
class CybeNoPreAuthorizationApi(
    private val context: Context,
) {

    /**
     * Assigned only in the init block, so every request in this class goes through the same
     * endpoint instance.
     */
    private var endPoints: PreAuthorizationEndPoints

    init {
        // The config supplies both the base URL and the settings used to build the OkHttp client
        // below.
        val apiConfig: ApiConfig = MovidaApiConfig(context)
        val client: OkHttpClient = RetrofitCreate.createHeader(apiConfig, true)
        // The Gson converter decodes response bodies into the types that the endpoint methods
        // declare.
        endPoints = Retrofit.Builder()
            .baseUrl(apiConfig.baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
            .create(PreAuthorizationEndPoints::class.java)
    }

    suspend fun createContractPreAuthorization(
        request: PrePaymentRequest
    ): Pair<Boolean, String> {
        // The block's value (success response, error response or handled exception) becomes the
        // result that the run block below reduces to a Pair.
        val response = coroutineIO(endPoints) {
            try {
                endPoints.preAuthorizationCreateContract(request).run {
                    when {
                        // A successful status with a null body is reported with the same error
                        // text as a 404.
                        isSuccessful -> {
                            body()?.toSuccessResponse() ?: "API não encontrada (201)".toErrorResponse()
                        }
                        // A 404 is logged with the raw response before being returned as an error.
                        code() == 404 -> {
                            "API não encontrada (201)".logConnectionError("404 ::: ${raw().string()}")
                            "API não encontrada (201)".toErrorResponse()
                        }
                        // For any other code from 400 up, the error body is parsed as BaseResponse
                        // and wrapped as a success response, so it reaches the SUCCESS branch
                        // below, where its success flag decides; for example, a 422 whose body
                        // parses with success false ends as an error pair carrying that body's
                        // msg.
                        code() >= 400 -> {
                            this.errorBody()?.run {
                                try {
                                    GsonBuilder().create().fromJson(
                                        string(),
                                        BaseResponse::class.java
                                    ).toSuccessResponse()
                                } catch (e: Exception) {
                                    // If the error body cannot be parsed, the exception text and
                                    // raw response are logged, and the exception is filtered into
                                    // an error response.
                                    val errorMessage = e.message.toString()
                                    "Parse Exception (ResponseHandlerExt : Line 69)".logConnectionError(
                                        "$errorMessage ::: ${raw().string()}"
                                    )
                                    // Filter Connection Exceptions
                                    e.filterConnectionException().toErrorResponse()
                                }
                            } ?: "Problema com a resposta (202)".toErrorResponse()
                        }
                        else -> {
                            "Erro desconhecido (203)".toErrorResponse()
                        }
                    }
                }
            } catch (e: Exception) {
                // Exceptions thrown by the call itself, rather than by parsing, are turned into an
                // error result here.
                e.handleResponseError()
            }
        }.run {
            when (this.status) {
                Status.SUCCESS -> {
                    // A success pair is produced only when the body's success flag is true and its
                    // response holds a non-null contract number; otherwise the body's msg becomes
                    // the error text.
                    if ((this.data as BaseResponse?)?.success == true) {
                        (this.data as BaseResponse?)?.run {
                            (this.response as ContractNumberResponse?)?.getContractNumber()?.run {
                                this.toSuccessPair()
                            }
                        } ?: (this.data as BaseResponse?)?.msg.toErrorPair()
                    } else {
                        (this.data as BaseResponse?)?.msg.toErrorPair()
                    }
                }
                // Error results carry only a message, which becomes the error text of the Pair.
                Status.ERROR -> {
                    this.message.toErrorPair()
                }
            }
        }
        // check contract number if success
        return if (response.first)
            // Only a successful creation goes on to signing, and the contract number is passed on
            // as the Pair's text; a failure is returned unchanged.
            contractSignature(contractNumber = response.second)
        else
            response
    }

    /**
     * Requests automatic pre-authorization for an existing contract number and reports the result
     * as a Pair of flag and message.
     */
    private suspend fun contractSignature(
        contractNumber: String
    ): Pair<Boolean, String> {
        val response = coroutineIO(endPoints) {
            try {
                // The request body holds only the contract number taken from the first call.
                endPoints.preAuthorizationAutomatically(
                    request = RequestPreAuthorizationAuto(
                        ContratoNro = contractNumber
                    )
                ).run {
                    when {
                        isSuccessful -> {
                            body()?.toSuccessResponse() ?: "API não encontrada (201)".toErrorResponse()
                        }
                        code() == 404 -> {
                            "API não encontrada (201)".logConnectionError("404 ::: ${raw().string()}")
                            "API não encontrada (201)".toErrorResponse()
                        }
                        // Same handling as the first call, but error bodies are parsed as
                        // GalrodexResponse to match the success branch below.
                        code() >= 400 -> {
                            this.errorBody()?.run {
                                try {
                                    GsonBuilder().create().fromJson(
                                        string(),
                                        GalrodexResponse::class.java
                                    ).toSuccessResponse()
                                } catch (e: Exception) {
                                    val errorMessage = e.message.toString()
                                    "Parse Exception (ResponseHandlerExt : Line 69)".logConnectionError(
                                        "$errorMessage ::: ${raw().string()}"
                                    )
                                    // Filter Connection Exceptions
                                    e.filterConnectionException().toErrorResponse()
                                }
                            } ?: "Problema com a resposta (202)".toErrorResponse()
                        }
                        else -> {
                            "Erro desconhecido (203)".toErrorResponse()
                        }
                    }
                }
            } catch (e: Exception) {
                e.handleResponseError()
            }
        }
        // Every SUCCESS status yields a success pair, so once a contract exists the caller sees
        // success even if automatic signing did not happen.
        return when (response.status) {
            Status.SUCCESS -> {
                // A true success flag or a registered signature both return the server's msg as
                // the success text.
                if ((response.data as GalrodexResponse?)?.success == true) {
                    toSuccessPair((response.data as GalrodexResponse?)?.msg)
                } else if ((response.data as GalrodexResponse?)?.signatureRegistered == true) {
                    toSuccessPair((response.data as GalrodexResponse?)?.msg)
                } else {
                    "Contrato gerado com sucesso, dirija-se ao balcão para realizar a assinatura.".toSuccessPair()
                }
            }
            Status.ERROR -> {
                // Transport, 404, parse and unknown-code failures all end here with the stored
                // message as the error text.
                response.message.toErrorPair()
            }
        }
    }
}
