/*
 * Sends a card-change request carrying new card data through changePayWithoutCard and maps the
 * Retrofit result into the value that ClubPayApi.changeWithoutNewCard casts to RepositoryResponse.
 * Branch order matters: 2xx, then 404, then codes of 400 and above, then the rest. As a result,
 * 404 bodies are logged but never parsed. Exceptions from the request or the mapping are passed to
 * handleResponseError, and its result is returned.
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
class ChangeWithoutNewCardCall(
    private val endPoints: ClubPayEndPoints,
    private val request: PaymentRequest,
) {
    suspend operator fun invoke(): Any? = try {
        val response = endPoints.changePayWithoutCard(request)
        when {
            // isSuccessful covers 200 to 299; a null body there, as with a 204, becomes an error
            // response.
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
                        // ResponseBody.string reads and consumes the body, so it is read only this
                        // once.
                        val json = body.string()
                        // The parsed envelope is wrapped as success even on 4xx or 5xx, which
                        // leaves ClubPayApi to judge its success flag.
                        GsonBuilder().create()
                            .fromJson(json, BaseResponseConnection::class.java)
                            .toSuccessResponse()
                    } catch (e: Exception) {
                        "Parse Exception (ResponseHandlerExt : Line 69)".logConnectionError(
                            "${e.message} ::: ${response.raw().string()}"
                        )
                        e.filterConnectionException().toErrorResponse()
                    }
                } ?: "Problema com a resposta (202)".toErrorResponse()
            else -> "Erro desconhecido (203)".toErrorResponse()
        }
    } catch (e: Exception) {
        e.handleResponseError()
    }
}
