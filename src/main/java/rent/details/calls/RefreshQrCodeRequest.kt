/*
 * Requests a QR code for a reservation query through getQrCode and maps the HTTP outcome to a
 * success or error response. The order is the same as in the other calls: a 2xx body, then 404,
 * then codes of 400 and above, then the rest. Error bodies are decoded as QrCodeResponse. Any
 * exception thrown in the block is handed to handleResponseError.
 */
package rent.details.calls

import app.booking2.QrCodeResponse
import app.booking2.ReservationQuery
import com.google.gson.GsonBuilder
import com.pridera.rac.repository.details.RentDetailsEndPoints
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.filterConnectionException
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.handleResponseError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.logConnectionError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.string
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toErrorResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toSuccessResponse

suspend fun refreshQrCodeRequest(
    points: RentDetailsEndPoints,
    reservationQuery: ReservationQuery
) = try {
    val response = points.getQrCode(reservationQuery)
    when {
        // When the status is 2xx but body() is null, the result is the 201 error message.
        response.isSuccessful ->
            response.body()?.toSuccessResponse()
                ?: "API não encontrada (201)".toErrorResponse()
        // A 404 is tested first so that it logs the raw response. A 403, by contrast, goes on to
        // the error-body parser.
        response.code() == 404 -> {
            logConnectionError(
                "API não encontrada (201)",
                "404 ::: ${response.raw().string()}"
            )
            ("API não encontrada (201)").toErrorResponse()
        }
        response.code() >= 400 -> {
            // The error body is parsed into the response model
            val errorBody = response.errorBody()
            // When an error body exists, it is decoded as QrCodeResponse and returned through
            // toSuccessResponse despite the failing status.
            val parsed = if (errorBody == null) null else try {
                GsonBuilder().create()
                    .fromJson(errorBody.string(), QrCodeResponse::class.java)
                    .toSuccessResponse()
            } catch (e: Exception) {
                logConnectionError(
                    "Parse Exception (ResponseHandlerExt : Line 69)",
                    "${e.message} ::: ${response.raw().string()}"
                )
                // If decoding throws, the exception is logged together with the raw response and
                // then converted into an error response.
                e.filterConnectionException().toErrorResponse()
            }
            parsed ?: "Problema com a resposta (202)".toErrorResponse()
        }
        else -> "Erro desconhecido (203)".toErrorResponse()
    }
} catch (e: Exception) {
    // This handles failures of the getQrCode call itself, where no response object exists.
    e.handleResponseError()
}
