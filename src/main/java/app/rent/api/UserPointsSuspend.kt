/*
 * Wraps a point value in a RequestPoints, sends it via getPoint and reduces the HTTP result to one
 * value from toSuccessResponse or toErrorResponse. Building the request sits inside the outer try,
 * so a failing constructor is also routed to handleResponseError. Success bodies pass through, and
 * a 404 is logged and mapped to a fixed message. Other 4xx and 5xx error bodies are parsed as
 * BaseResponseStatus, and anything else maps to the unknown-error message.
 */
package app.rent.api

import com.google.gson.GsonBuilder
import com.pridera.rac.repository.rent.RentEndPointsV2
import points.RequestPoints
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.filterConnectionException
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.handleResponseError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.logConnectionError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.string
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toErrorResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toSuccessResponse
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponseStatus

suspend fun RentEndPointsV2.userPointsSuspend(
    point: Double
): Any? {
    return try {
        val points = RequestPoints(
            point
        )
        val response = getPoint(points)
        // A 2xx without a body, such as a 204, still returns the (201) error value.
        if (response.isSuccessful) {
            response.body()?.let {
                it.toSuccessResponse()
            } ?: "API não encontrada (201)".toErrorResponse()
        } else {
            when {
                response.code() == 404 -> {
                    response.raw().apply {
                        "API não encontrada (201)".logConnectionError(
                            "404 ::: ${string()}"
                        )
                    }
                    "API não encontrada (201)".toErrorResponse()
                }
                // Example: a 500 whose body parses as BaseResponseStatus is returned through
                // toSuccessResponse, not toErrorResponse.
                response.code() >= 400 -> {
                    // A null error body skips parsing and yields the (202) message.
                    response.errorBody()?.let {
                        try {
                            it.string().run {
                                GsonBuilder().create()
                                    .fromJson(this, BaseResponseStatus::class.java)
                                    .toSuccessResponse()
                            }
                        } catch (e: Exception) {
                            // The message is logged first, and the returned error value comes from
                            // filterConnectionException on the same exception.
                            e.message.toString().run {
                                "Parse Exception (ResponseHandlerExt : Line 69)".logConnectionError(
                                    "$this ::: ${response.raw().string()}"
                                )
                            }.let {
                                e.filterConnectionException().toErrorResponse()
                            }
                        }
                    } ?: "Problema com a resposta (202)".toErrorResponse()
                }
                else -> "Erro desconhecido (203)".toErrorResponse()
            }
        }
    } catch (e: Exception) {
        handleResponseError(e)
    }
}
