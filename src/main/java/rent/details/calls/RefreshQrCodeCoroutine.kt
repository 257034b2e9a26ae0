/*
 * Requests a fresh QR code for a reservation code and maps the response the same way as the other
 * calls in this package. A success body or a QrCodeResponse parsed from an error body becomes a
 * success result. A 404, an empty body, a missing error body or any other code becomes an error
 * result. Exceptions from the call go to handleResponseError.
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

/**
 * The code parameter is wrapped in a ReservationQuery; inside run, code() refers to the HTTP
 * status, not this parameter.
 */
internal suspend fun refreshQrCodeCoroutine(endPoints: RentDetailsEndPoints, code: String) = try {
    endPoints.getQrCode(ReservationQuery(code)).run {
        if (isSuccessful) {
            // A success with a null body gives the (201) error instead of a success result.
            body()?.toSuccessResponse() ?: "API não encontrada (201)".toErrorResponse()
        } else when {
            code() == 404 -> {
                "API não encontrada (201)".logConnectionError("404 ::: ${raw().string()}")
                "API não encontrada (201)".toErrorResponse()
            }
            // With a null error body this branch yields null, and the elvis after run turns that
            // into the (202) error.
            code() >= 400 -> {
                // error body is parsed as a QR code response
                errorBody()?.run {
                    try {
                        // The error body is read as a QrCodeResponse and handed back as a success,
                        // so callers must check its contents themselves.
                        GsonBuilder().create().fromJson(
                            string(),
                            QrCodeResponse::class.java
                        ).toSuccessResponse()
                    } catch (e: Exception) {
                        "Parse Exception (ResponseHandlerExt : Line 69)".logConnectionError(
                            "${e.message.toString()} ::: ${raw().string()}"
                        )
                        // A body that fails to parse is logged together with the raw response and
                        // mapped through filterConnectionException.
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
    // Handles failures of the request itself, such as an exception thrown by getQrCode.
    handleResponseError(e)
}
