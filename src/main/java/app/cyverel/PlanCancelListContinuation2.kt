/*
 * Loads the plan list through getClubRentList and returns one result value built from the HTTP
 * reply. It checks for success first, then 404, then codes of 400 or more, and maps the remaining
 * codes to an unknown error. Any exception, whether from the cast or the call, is turned into a
 * value rather than thrown.
 */
package app.cyverel

import com.google.gson.GsonBuilder
import com.velralin.fidelity.repository.cyveRel.CyveRelEndPoints
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.filterConnectionException
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.handleResponseError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.logConnectionError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.string
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toErrorResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toSuccessResponse
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponse

/**
 * The call is suspended until getClubRentList returns, and nothing is cached between calls.
 */
suspend fun PlanCancelListContinuation2(endPoints: Any): Any? {
    return (try {
        // A non-2xx status does not throw here; the code checks below sort it.
        val response = (endPoints as CyveRelEndPoints).getClubRentList()
        if (response.isSuccessful) {
            // A 2xx reply with a body is wrapped as a success, and an empty one becomes an error
            // result.
            response.body()?.toSuccessResponse() ?: "API não encontrada (201)".toErrorResponse()
        } else if (response.code() == 404) {
            "API não encontrada (201)".logConnectionError("404 ::: " + response.raw().string())
            "API não encontrada (201)".toErrorResponse()
        } else if (response.code() >= 400) {
            // The error body is parsed as a BaseResponse and handed on as a success response
            response.errorBody()?.let { body ->
                try {
                    // Example: a 403 reply with a JSON error body reaches here, and the parsed
                    // BaseResponse goes back to the caller.
                    GsonBuilder().create().fromJson(body.string(), BaseResponse::class.java).toSuccessResponse()
                } catch (e: Exception) {
                    "Parse Exception (ResponseHandlerExt : Line 69)".logConnectionError(
                        "${e.message} ::: " + response.raw().string()
                    )
                    // Parse errors are caught inside this branch and returned as an error result,
                    // so they do not fall through to the outer handler.
                    e.filterConnectionException().toErrorResponse()
                }
            } ?: "Problema com a resposta (202)".toErrorResponse()
        } else {
            "Erro desconhecido (203)".toErrorResponse()
        }
    } catch (e: Exception) {
        // Covers every other exception, such as a failed network call or an endPoints value of
        // another type.
        e.handleResponseError()
    })
}
