/*
 * Calls the cancel endpoint and turns its response into a success or error result. A successful
 * body becomes a success result. A 404 is logged and becomes an error. Any other code of 400 or
 * above has its error body parsed. Remaining codes give a generic error, and thrown exceptions go
 * to handleResponseError.
 */
package rent.details.calls

import com.google.gson.GsonBuilder
import com.pridera.rac.repository.details.RentDetailsEndPoints
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.filterConnectionException
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.handleResponseError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.logConnectionError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.string
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toErrorResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toSuccessResponse
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponse

internal suspend fun cancelRentCoroutine(endPoints: RentDetailsEndPoints) = try {
    // The run block yields null when a code of 400 or above comes with no error body, and the
    // trailing elvis then returns the (202) error; e.g. a 500 with errorBody() null ends there.
    endPoints.cancelSelectListRent().run {
        if (isSuccessful) {
            // A successful response with an empty body still becomes an error result.
            body()?.toSuccessResponse() ?: "API não encontrada (201)".toErrorResponse()
        } else when {
            code() == 404 -> {
                "API não encontrada (201)".logConnectionError("404 ::: ${raw().string()}")
                "API não encontrada (201)".toErrorResponse()
            }
            // Reached only for non-successful codes other than 404; a non-successful code below
            // 400 falls to the else branch.
            code() >= 400 -> {
                // error body is parsed as a regular response
                errorBody()?.run {
                    try {
                        // The parsed error body is wrapped with toSuccessResponse, so the caller
                        // receives the server's BaseResponse as a success result.
                        GsonBuilder().create().fromJson(
                            string(),
                            BaseResponse::class.java
                        ).toSuccessResponse()
                    } catch (e: Exception) {
                        "Parse Exception (ResponseHandlerExt : Line 69)".logConnectionError(
                            "${e.message.toString()} ::: ${raw().string()}"
                        )
                        // A parse failure is logged with the raw response and becomes an error
                        // result here, without reaching the outer catch.
                        filterConnectionException(e).toErrorResponse()
                    }
                }
            }
            else -> {
                "Erro desconhecido (203)".toErrorResponse()
            }
        }
    } ?: "Problema com a resposta (202)".toErrorResponse()
} catch (e: Exception) {
    // Covers exceptions thrown by the call itself, outside the inner parse try.
    handleResponseError(e)
}
