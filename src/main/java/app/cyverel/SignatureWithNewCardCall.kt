/*
 * Posts a signature request with new card details via signatureNewCard and converts the Retrofit
 * response into the value ClubPayApi.signatureWithNewCard casts to RepositoryResponse. The checks
 * run 2xx, then 404, then any code of 400 or more, then the remainder. So a 404 is logged and
 * reported without touching the error body. A thrown exception anywhere in the try is handed to
 * handleResponseError.
 */
package app.cyverel

import com.google.gson.GsonBuilder
import com.velralin.fidelity.repository.cyveRel.ClubPayEndPoints
import request.SignatureNewCardRequest
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.filterConnectionException
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.handleResponseError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.logConnectionError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.string
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toErrorResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toSuccessResponse
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponseConnection

// Performs the request and maps the HTTP result to a repository response.
class SignatureWithNewCardCall(
    private val endPoints: ClubPayEndPoints,
    private val request: SignatureNewCardRequest,
) {
    suspend operator fun invoke(): Any? = try {
        val response = endPoints.signatureNewCard(request)
        when {
            // A 2xx response whose body is null becomes an error response rather than an empty
            // success.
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
                        // Error bodies are decoded into BaseResponseConnection and returned as
                        // success. So a 422 with a valid body reaches ClubPayApi, which then
                        // checks its success flag.
                        GsonBuilder().create()
                            .fromJson(json, BaseResponseConnection::class.java)
                            .toSuccessResponse()
                    } catch (e: Exception) {
                        "Parse Exception (ResponseHandlerExt : Line 69)".logConnectionError(
                            "${e.message} ::: ${response.raw().string()}"
                        )
                        // On decoding failure, the message and raw response are logged first, then
                        // the filtered exception becomes the error response.
                        e.filterConnectionException().toErrorResponse()
                    }
                } ?: "Problema com a resposta (202)".toErrorResponse()
            else -> "Erro desconhecido (203)".toErrorResponse()
        }
    } catch (e: Exception) {
        e.handleResponseError()
    }
}
