/*
 * Posts a ReservationCpfRequest to fetch reservation details and maps the reply to a
 * RepositoryResponse. Each invocation makes one request, and the request object is fixed at
 * construction, so a different lookup needs a new instance. Replies are tested in order: 2xx, then
 * exactly 404, then any other code of 400 or more, then everything else, so a 404 body is never
 * parsed.
 */
package rent.details.calls

import app.booking2.ReservationCpfRequest
import com.google.gson.GsonBuilder
import com.pridera.rac.repository.details.RentDetailsEndPoints
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.RepositoryResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.filterConnectionException
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.handleResponseError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.logConnectionError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.string
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toErrorResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toSuccessResponse
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponse

class ReservationDataCall(
    private val endPoints: RentDetailsEndPoints,
    private val request: ReservationCpfRequest
) {
    suspend operator fun invoke(): RepositoryResponse<*> {
        return try {
            val response = endPoints.getDetails(request)
            // For example, a 204 with no body counts as successful but gives the error message on
            // this line.
            if (response.isSuccessful) {
                response.body()?.toSuccessResponse() ?: "API não encontrada (201)".toErrorResponse()
            } else if (response.code() == 404) {
                "API não encontrada (201)".logConnectionError("404 ::: " + response.raw().string())
                "API não encontrada (201)".toErrorResponse()
            } else if (response.code() >= 400) {
                // Error bodies are parsed as a regular response
                response.errorBody()?.let { body ->
                    try {
                        // The error body is read here, and parsing it as BaseResponse lets the
                        // server's own error payload reach callers as a success.
                        GsonBuilder().create().fromJson(body.string(), BaseResponse::class.java).toSuccessResponse()
                    } catch (e: Exception) {
                        "Parse Exception (ResponseHandlerExt : Line 69)".logConnectionError(
                            "${e.message} ::: ${response.raw().string()}"
                        )
                        // The raw response is logged alongside the Gson message before the error
                        // value is built.
                        filterConnectionException(e).toErrorResponse()
                    }
                } ?: "Problema com a resposta (202)".toErrorResponse()
            } else {
                "Erro desconhecido (203)".toErrorResponse()
            }
        } catch (ex: Exception) {
            // Failures of the call itself, outside the parse, are converted by
            // handleResponseError.
            handleResponseError(ex)
        }
    }
}
