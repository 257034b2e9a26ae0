/*
 * Builds a reservation cancellation payload from four strings, sends it through the endpoint's
 * cancelRent call and turns every outcome into a single response value. The when branches run in
 * order: 2xx, then 404, then any other code of 400 or more, then everything else. Exceptions
 * thrown anywhere in the block go to handleResponseError instead.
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

suspend fun cancelRentLambdaRequest(
    points: RentDetailsEndPoints,
    reservation: String,
    cpf: String,
    motivoId: String,
    motivoTxt: String
) = try {
    // The arguments are passed by position, so their order must match the ReservationRejectRequest
    // constructor.
    val reservationRejectRequest = ReservationRejectRequest(reservation, cpf, motivoId, motivoTxt)
    val response = points.cancelRent(reservationRejectRequest)
    when {
        // A 2xx status whose body is null still returns the 201 error message, not a success.
        response.isSuccessful ->
            response.body()?.toSuccessResponse()
                ?: "API não encontrada (201)".toErrorResponse()
        // This branch comes before the generic 400+ branch so that a 404 gets its own log entry.
        // For example, code 404 stops here, while 500 falls through to the next branch.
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
            // An error body that parses is wrapped with toSuccessResponse even though the status
            // was 4xx or 5xx. A parse failure is logged and becomes an error built from the
            // exception.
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
            // A missing error body leaves parsed null, which yields the 202 message.
            parsed ?: "Problema com a resposta (202)".toErrorResponse()
        }
        else -> "Erro desconhecido (203)".toErrorResponse()
    }
} catch (e: Exception) {
    // This also catches failures thrown by cancelRent itself, such as a network error that occurs
    // before any status code exists.
    e.handleResponseError()
}
