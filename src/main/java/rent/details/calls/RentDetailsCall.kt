/*
 * Requests the rent details for one code and turns every outcome into a RepositoryResponse. Each
 * invocation of the instance makes one request. A 2xx body becomes a success, and a 404 or a
 * missing body becomes a fixed error message. Other 4xx and 5xx error bodies are parsed with Gson,
 * and thrown exceptions go to handleResponseError.
 */
package rent.details.calls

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

class RentDetailsCall(
    private val endPoints: RentDetailsEndPoints,
    private val code: String
) {
    suspend operator fun invoke(): RepositoryResponse<*> {
        return try {
            val response = endPoints.getRentDetails(code)
            // isSuccessful means 200 to 299, so a 302 reply misses both the 404 and the 400 checks
            // and falls to the last branch.
            if (response.isSuccessful) {
                response.body()?.toSuccessResponse() ?: "API não encontrada (201)".toErrorResponse()
            } else if (response.code() == 404) {
                "API não encontrada (201)".logConnectionError("404 ::: " + response.raw().string())
                "API não encontrada (201)".toErrorResponse()
            } else if (response.code() >= 400) {
                // Error bodies are parsed as a regular response
                response.errorBody()?.let { body ->
                    try {
                        // A parsed error body is wrapped as a success, so callers get the server's
                        // BaseResponse even for a 500; a 404 never gets here because the earlier
                        // branch takes it.
                        GsonBuilder().create().fromJson(body.string(), BaseResponse::class.java).toSuccessResponse()
                    } catch (e: Exception) {
                        "Parse Exception (ResponseHandlerExt : Line 69)".logConnectionError(
                            "${e.message} ::: ${response.raw().string()}"
                        )
                        // The raw response is logged before the exception becomes the error value.
                        filterConnectionException(e).toErrorResponse()
                    }
                } ?: "Problema com a resposta (202)".toErrorResponse()
            } else {
                "Erro desconhecido (203)".toErrorResponse()
            }
        } catch (ex: Exception) {
            handleResponseError(ex)
        }
    }
}
