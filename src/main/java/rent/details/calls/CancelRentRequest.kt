/*
 * Sends a ReservationRejectRequest the caller has already built through cancelRent and maps the
 * HTTP result to a success or error response. Its branch order and messages match the variant that
 * builds the request from separate strings. The when branches run in order: isSuccessful first,
 * then 404, then codes of 400 and above. Any exception falls through to handleResponseError.
 */
package rent.details.calls

import app.booking2.ReservationRejectRequest
import com.google.gson.GsonBuilder
import com.pridera.rac.repository.details.RentDetailsEndPoints
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.filterConnectionException
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.handleResponseError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.logConnectionError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.string
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toErrorResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toSuccessResponse
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponseConnection

suspend fun cancelRentRequest(
    points: RentDetailsEndPoints,
    reservationRejectRequest: ReservationRejectRequest
) = try {
    val response = points.cancelRent(reservationRejectRequest)
    when {
        // A successful status with an empty (null) body is reported with the 201 error text.
        response.isSuccessful ->
            response.body()?.toSuccessResponse()
                ?: "API não encontrada (201)".toErrorResponse()
        response.code() == 404 -> {
            logConnectionError(
                "API não encontrada (201)",
                "404 ::: ${response.raw().string()}"
            )
            ("API não encontrada (201)").toErrorResponse()
        }
        // This branch covers codes of 400 and above, apart from 404. A code outside 2xx but below
        // 400, such as 302, skips it and ends in the 203 message.
        response.code() >= 400 -> {
            // The error body is parsed into the response model
            val errorBody = response.errorBody()
            // The error body is decoded as BaseResponseConnection, and a successful decode is
            // returned through toSuccessResponse. A decoding exception is logged with its message
            // and the raw response.
            val parsed = if (errorBody == null) null else try {
                GsonBuilder().create()
                    .fromJson(errorBody.string(), BaseResponseConnection::class.java)
                    .toSuccessResponse()
            } catch (e: Exception) {
                logConnectionError(
                    "Parse Exception (ResponseHandlerExt : Line 69)",
                    "${e.message} ::: ${response.raw().string()}"
                )
                e.filterConnectionException().toErrorResponse()
            }
            // The 202 message is used only when parsed is null, which happens when there is no
            // error body.
            parsed ?: "Problema com a resposta (202)".toErrorResponse()
        }
        else -> "Erro desconhecido (203)".toErrorResponse()
    }
} catch (e: Exception) {
    // This catches exceptions from the endpoint call and from the surrounding code that are not
    // handled in the inner catch.
    e.handleResponseError()
}
