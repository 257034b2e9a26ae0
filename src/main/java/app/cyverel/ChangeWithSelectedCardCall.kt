/*
 * Sends a card-change payment request through changePayWithCard and turns the Retrofit outcome
 * into the value that ClubPayApi.changeWithSelectedCard casts to RepositoryResponse. The when
 * branches run in order: 2xx first, then 404, then any other code of 400 or more, then everything
 * else. Because of that order, a 404 is logged and reported but its body is never parsed. Any
 * exception from the call or the mapping ends in handleResponseError.
 */
package app.cyverel

import com.google.gson.GsonBuilder
import com.velralin.fidelity.repository.cyveRel.ClubPayEndPoints
import request.PaymentRequest
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.filterConnectionException
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.handleResponseError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.logConnectionError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.string
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toErrorResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toSuccessResponse
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponseConnection

// Performs the request and maps the HTTP result to a repository response.
class ChangeWithSelectedCardCall(
    private val endPoints: ClubPayEndPoints,
    private val request: PaymentRequest,
) {
    suspend operator fun invoke(): Any? = try {
        val response = endPoints.changePayWithCard(request)
        when {
            // A 2xx with no body, such as a 204, falls through the elvis to an error response
            // rather than an empty success.
            response.isSuccessful ->
                response.body()?.toSuccessResponse()
                    ?: "API não encontrada (201)".toErrorResponse()
            response.code() == 404 -> {
                "API não encontrada (201)".logConnectionError("404 ::: " + response.raw().string())
                "API não encontrada (201)".toErrorResponse()
            }
            response.code() >= 400 ->
                response.errorBody()?.let { body ->
                    try {
                        val json = body.string()
                        // A parsed error body is wrapped as a success, so for a 400 or a 500 the
                        // server's own success flag and message decide the outcome in ClubPayApi.
                        GsonBuilder().create()
                            .fromJson(json, BaseResponseConnection::class.java)
                            .toSuccessResponse()
                    } catch (e: Exception) {
                        "Parse Exception (ResponseHandlerExt : Line 69)".logConnectionError(
                            "${e.message} ::: ${response.raw().string()}"
                        )
                        // A parse failure is logged with the exception message and the raw
                        // response, and only then turned into an error response.
                        e.filterConnectionException().toErrorResponse()
                    }
                } ?: "Problema com a resposta (202)".toErrorResponse()
            else -> "Erro desconhecido (203)".toErrorResponse()
        }
    } catch (e: Exception) {
        e.handleResponseError()
    }
}
