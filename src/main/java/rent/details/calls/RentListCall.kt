/*
 * Requests the rent list, optionally narrowed by the filter's status, and maps the reply to a
 * RepositoryResponse by the same rules as RentDetailsCall. A 2xx body is wrapped as a success, and
 * 404 or a null body gives a fixed error. A 4xx or 5xx error body is parsed with Gson as a
 * BaseResponse, and thrown exceptions go to handleResponseError.
 */
package rent.details.calls

import app.booking2.ReservationFilter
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

class RentListCall(
    private val endPoints: RentDetailsEndPoints,
    private val filter: ReservationFilter?
) {
    suspend operator fun invoke(): RepositoryResponse<*> {
        return try {
            // A null filter sends a null status, leaving the endpoint to decide what that means.
            val response = endPoints.getRentList(filter?.status)
            if (response.isSuccessful) {
                // A 2xx reply without a body yields the same message as a 404.
                response.body()?.toSuccessResponse() ?: "API não encontrada (201)".toErrorResponse()
            } else if (response.code() == 404) {
                "API não encontrada (201)".logConnectionError("404 ::: " + response.raw().string())
                "API não encontrada (201)".toErrorResponse()
            } else if (response.code() >= 400) {
                // Error bodies are parsed as a regular response
                response.errorBody()?.let { body ->
                    try {
                        // If a 4xx or 5xx error body parses, it reaches the caller as a success
                        // value carrying the server's BaseResponse.
                        GsonBuilder().create().fromJson(body.string(), BaseResponse::class.java).toSuccessResponse()
                    } catch (e: Exception) {
                        "Parse Exception (ResponseHandlerExt : Line 69)".logConnectionError(
                            "${e.message} ::: ${response.raw().string()}"
                        )
                        // Gson failures are logged with the raw response, then
                        // filterConnectionException turns the exception into the error value.
                        filterConnectionException(e).toErrorResponse()
                    }
                } ?: "Problema com a resposta (202)".toErrorResponse()
            } else {
                "Erro desconhecido (203)".toErrorResponse()
            }
        } catch (ex: Exception) {
            // Exceptions from the request itself land here, not in the inner catch.
            handleResponseError(ex)
        }
    }
}
