/*
 * Posts a signature request for a stored card via signatureWithCard and turns the Retrofit
 * response into the value ClubPayApi.signatureWithSelectedCard casts to RepositoryResponse. Checks
 * go 2xx, 404, any other code from 400 up, then the rest. Codes below 400 that are outside 2xx,
 * such as a 3xx, get the generic error. Exceptions raised during the call or the mapping go to
 * handleResponseError.
 */
package app.cyverel

import com.google.gson.GsonBuilder
import com.velralin.fidelity.repository.cyveRel.ClubPayEndPoints
import request.SignatureCardRequest
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.filterConnectionException
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.handleResponseError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.logConnectionError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.string
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toErrorResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toSuccessResponse
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponseConnection

// Performs the request and maps the HTTP result to a repository response.
class SignatureWithSelectedCardCall(
    private val endPoints: ClubPayEndPoints,
    private val request: SignatureCardRequest,
) {
    suspend operator fun invoke(): Any? = try {
        val response = endPoints.signatureWithCard(request)
        when {
            response.isSuccessful ->
                response.body()?.toSuccessResponse()
                    ?: "API não encontrada (201)".toErrorResponse()
            // 404 is tested before the general 400 branch, so it is logged with the raw response
            // and never parsed.
            response.code() == 404 -> {
                "API não encontrada (201)".logConnectionError("404 ::: " + response.raw().string())
                "API não encontrada (201)".toErrorResponse()
            }
            response.code() >= 400 ->
                response.errorBody()?.let { body ->
                    try {
                        val json = body.string()
                        // A decoded error body is returned as a success; ClubPayApi reads its msg
                        // field to build the result pair.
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
        // Returns whatever handleResponseError builds, for example from a network failure thrown
        // by the endpoint call.
        e.handleResponseError()
    }
}
