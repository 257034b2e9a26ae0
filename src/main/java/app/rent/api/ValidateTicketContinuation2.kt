/*
 * Validates a ticket number against the promotion endpoint and converts the HTTP outcome into a
 * success or error response value. The checks run in a fixed order: success status first, then
 * exactly 404, then any other status of 400 or more, then everything else. Putting the 400 check
 * first would send 404 replies into error-body parsing. Exceptions raised while decoding the error
 * body are logged and filtered here, and any other exception goes to handleResponseError.
 */
package app.rent.api

import app.rental.request.TicketPromotionRequest
import com.google.gson.GsonBuilder
import com.pridera.rac.repository.rent.RentEndPointsV2
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.filterConnectionException
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.handleResponseError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.logConnectionError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.string
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toErrorResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toSuccessResponse
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponse

suspend fun RentEndPointsV2.validateTicketContinuation2(ticketNO: String) = try {
    val response = validateTicketPromotion(TicketPromotionRequest(ticketNO))
    if (response.isSuccessful) {
        response.body()?.toSuccessResponse()
            ?: "API não encontrada (201)".toErrorResponse()
    } else {
        if (response.code() == 404) {
            "API não encontrada (201)".logConnectionError("404 ::: ${response.raw().string()}")
            "API não encontrada (201)".toErrorResponse()
        } else if (response.code() >= 400) {
            // The error body is parsed as a regular API response
            response.errorBody()?.let { body ->
                try {
                    // A decoded error body is returned through toSuccessResponse, so a 4xx or 5xx
                    // reply whose body parses cleanly reaches the caller as a success value
                    // carrying the server's payload.
                    GsonBuilder().create().fromJson(body.string(), BaseResponse::class.java)
                        .toSuccessResponse()
                } catch (e: Exception) {
                    "Parse Exception (ResponseHandlerExt : Line 69)".logConnectionError(
                        "${e.message} ::: ${response.raw().string()}"
                    )
                    e.filterConnectionException().toErrorResponse()
                }
            } ?: "Problema com a resposta (202)".toErrorResponse()
        } else "Erro desconhecido (203)".toErrorResponse()
    }
} catch (e: Exception) {
    e.handleResponseError()
}
