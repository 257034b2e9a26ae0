/*
 * Requests the last rental by date from RentEndPointsV2 and turns the HTTP outcome into a response
 * value built with toSuccessResponse or toErrorResponse. A successful status yields the body. A
 * 404 is logged and reported as an error. Other codes from 400 up have their error body parsed
 * with Gson as a BaseResponseConnection, and anything left over becomes an unknown-error result.
 * Exceptions thrown anywhere go to handleResponseError, so the function returns a value rather
 * than throwing.
 */
package app.rent.api

import app.rental.request.LastRentByDateRequest
import com.google.gson.GsonBuilder
import com.pridera.rac.repository.rent.RentEndPointsV2
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.filterConnectionException
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.handleResponseError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.logConnectionError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.string
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toErrorResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toSuccessResponse
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponseConnection

/**
 * Both dates are passed unchanged inside LastRentByDateRequest, null included, and no date format
 * is checked here.
 */
suspend fun RentEndPointsV2.lastReservationContinuation2(startDate: String?, initialDate: String?) =
    try {
        val response = getLastRentByDate(LastRentByDateRequest(startDate, initialDate))
        if (response.isSuccessful) {
            // A successful status with a null body is reported with the same message as a 404, not
            // as a success.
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
                        // Gson failures are caught just below and logged before being filtered, so
                        // they never reach handleResponseError.
                        GsonBuilder()
                            .create()
                            .fromJson(body.string(), BaseResponseConnection::class.java)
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
