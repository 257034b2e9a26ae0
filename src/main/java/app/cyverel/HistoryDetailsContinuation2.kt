/*
 * Fetches the timeline through getTimeline and reduces the HTTP outcome to a single result value.
 * The branches follow the same order as the other endpoint calls in this package: a 2xx body, then
 * 404, then other client or server errors with their error body parsed, and otherwise an
 * unknown-error result. Nothing is shared between calls, because each error branch builds its own
 * Gson instance.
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
 * The function takes no request data, and its return type is Any? because each branch returns
 * whatever the response helpers produce.
 */
suspend fun HistoryDetailsContinuation2(endPoints: Any): Any? {
    return (try {
        val response = (endPoints as CyveRelEndPoints).getTimeline()
        // A 2xx reply with a body is wrapped as a success, and one with a null body becomes an
        // error.
        if (response.isSuccessful) {
            // The 404 branch below logs the raw response before it returns, while this empty-body
            // case returns the same message without logging.
            response.body()?.toSuccessResponse() ?: "API não encontrada (201)".toErrorResponse()
        } else if (response.code() == 404) {
            "API não encontrada (201)".logConnectionError("404 ::: " + response.raw().string())
            "API não encontrada (201)".toErrorResponse()
        } else if (response.code() >= 400) {
            // The error body is parsed as a BaseResponse and handed on as a success response
            response.errorBody()?.let { body ->
                try {
                    // Example: a 500 reply whose error body is valid JSON becomes a BaseResponse
                    // and is returned from here.
                    GsonBuilder().create().fromJson(body.string(), BaseResponse::class.java).toSuccessResponse()
                } catch (e: Exception) {
                    "Parse Exception (ResponseHandlerExt : Line 69)".logConnectionError(
                        "${e.message} ::: " + response.raw().string()
                    )
                    // If the error body is not valid JSON, the failure is logged and then passed
                    // through filterConnectionException before it is turned into an error result.
                    e.filterConnectionException().toErrorResponse()
                }
            } ?: "Problema com a resposta (202)".toErrorResponse()
        } else {
            "Erro desconhecido (203)".toErrorResponse()
        }
    } catch (e: Exception) {
        // This also covers a ClassCastException when endPoints is not a CyveRelEndPoints.
        e.handleResponseError()
    })
}
