/*
 * Sends a cancellation through cancelClubPlan and turns the HTTP outcome into one result value.
 * The request is built from date, time and reason exactly as passed. Statuses are tested in a
 * fixed order: a 2xx success first, then 404, then any other code of 400 or more, and finally
 * everything else. Any exception thrown on the way, including one from the cast, is handed to
 * handleResponseError.
 */
package app.cyverel

import com.google.gson.GsonBuilder
import com.velralin.fidelity.repository.cyveRel.CyveRelEndPoints
import request.CancelPlanRequest
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.filterConnectionException
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.handleResponseError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.logConnectionError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.string
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toErrorResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toSuccessResponse
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponse

/**
 * Sends a cancellation built from date, time and reason. endPoints must be a CyveRelEndPoints.
 */
suspend fun CancelPlanContinuation2(
    endPoints: Any,
    date: String,
    time: String,
    reason: String
): Any? {
    // The if chain is a single expression, so the value of the branch that runs, or of the catch,
    // is what the function returns.
    return (try {
        val response = (endPoints as CyveRelEndPoints).cancelClubPlan(CancelPlanRequest(date, time, reason))
        // Because isSuccessful is tested first, the status checks below only ever see codes
        // outside the 2xx range.
        if (response.isSuccessful) {
            // A 2xx reply with no body gives the same error message as a 404.
            response.body()?.toSuccessResponse() ?: "API não encontrada (201)".toErrorResponse()
        } else if (response.code() == 404) {
            "API não encontrada (201)".logConnectionError("404 ::: " + response.raw().string())
            "API não encontrada (201)".toErrorResponse()
        } else if (response.code() >= 400) {
            // The error body is parsed as a BaseResponse and handed on as a success response
            response.errorBody()?.let { body ->
                try {
                    // Example: a 422 reply whose body holds valid JSON is mapped by Gson into a
                    // BaseResponse and returned from here.
                    GsonBuilder().create().fromJson(body.string(), BaseResponse::class.java).toSuccessResponse()
                } catch (e: Exception) {
                    "Parse Exception (ResponseHandlerExt : Line 69)".logConnectionError(
                        "${e.message} ::: " + response.raw().string()
                    )
                    // A body that Gson cannot parse is logged with the raw response and returned
                    // as an error here, so the outer catch never sees that failure.
                    e.filterConnectionException().toErrorResponse()
                }
            } ?: "Problema com a resposta (202)".toErrorResponse()
        } else {
            "Erro desconhecido (203)".toErrorResponse()
        }
    } catch (e: Exception) {
        // Only exceptions from the call itself or from the branch logic reach this handler.
        e.handleResponseError()
    })
}
