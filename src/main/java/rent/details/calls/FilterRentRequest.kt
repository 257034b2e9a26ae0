/*
 * Sends a reservation filter query through filterRent and converts the HTTP result into a success
 * or error response. The optional filter id is first turned into a number for FilterRequest.
 * Status handling runs in order: 2xx, then 404, then any other code of 400 or more, with all
 * remaining codes mapped to the 203 message. Exceptions, including those thrown while building the
 * request, end in handleResponseError.
 */
package rent.details.calls

import app.booking2.FilterRequest
import app.booking2.ReservationFilter
import com.google.gson.GsonBuilder
import com.pridera.rac.repository.details.RentDetailsEndPoints
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.filterConnectionException
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.handleResponseError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.logConnectionError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.string
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toErrorResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toSuccessResponse
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponse

suspend fun filterRentRequest(
    points: RentDetailsEndPoints,
    filterId: String?,
    filter: ReservationFilter?
) = try {
    // A null filterId becomes 0L, and "12" becomes 12L. A non-numeric id such as "abc" throws
    // NumberFormatException, which the outer catch handles.
    val pages = FilterRequest(filterId?.toLong() ?: 0L, filter)
    val response = points.filterRent(pages)
    when {
        // A 2xx status without a body still returns the 201 error message.
        response.isSuccessful ->
            response.body()?.toSuccessResponse()
                ?: "API não encontrada (201)".toErrorResponse()
        // A 404 is checked before the 400+ branch, so it is logged separately and never reaches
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
            // Error bodies here are decoded as BaseResponse rather than the model used by the
            // cancel calls. A decoded body is returned as a success response.
            val parsed = if (errorBody == null) null else try {
                GsonBuilder().create()
                    .fromJson(errorBody.string(), BaseResponse::class.java)
                    .toSuccessResponse()
            } catch (e: Exception) {
                logConnectionError(
                    "Parse Exception (ResponseHandlerExt : Line 69)",
                    "${e.message} ::: ${response.raw().string()}"
                )
                // The exception is passed through filterConnectionException before it becomes the
                // error response.
                e.filterConnectionException().toErrorResponse()
            }
            parsed ?: "Problema com a resposta (202)".toErrorResponse()
        }
        else -> "Erro desconhecido (203)".toErrorResponse()
    }
} catch (e: Exception) {
    // This catches exceptions from the conversion of the id and from the filterRent call.
    e.handleResponseError()
}
