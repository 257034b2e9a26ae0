/*
 * Sends a points request to the bonus-point endpoint and folds every outcome into one value built
 * by toSuccessResponse or toErrorResponse, which is why the return type is Any?. A 2xx response
 * with a body is wrapped as success. A 2xx with no body, a 404, a 3xx or a missing error body each
 * become a fixed error message. Other 4xx and 5xx bodies are parsed as BaseResponseStatus and
 * wrapped through toSuccessResponse, so callers must inspect the payload and not only the wrapper.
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

suspend fun RentEndPointsV2.bonusPointsSuspend(
    points: RequestPoints
): Any? {
    return try {
        val response = getBonusPoint(points)
        // isSuccessful covers codes 200–299, and a null body there still yields an error value.
        if (response.isSuccessful) {
            response.body()?.let {
                it.toSuccessResponse()
            } ?: "API não encontrada (201)".toErrorResponse()
        } else {
            when {
                // Must stay before the >= 400 branch, or a 404 would be parsed as a status body.
                response.code() == 404 -> {
                    response.raw().apply {
                        "API não encontrada (201)".logConnectionError(
                            "404 ::: ${string()}"
                        )
                    }
                    "API não encontrada (201)".toErrorResponse()
                }
                response.code() >= 400 -> {
                    response.errorBody()?.let {
                        // A parse failure is logged with the raw response and turned into an error
                        // value through filterConnectionException instead of propagating.
                        try {
                            it.string().run {
                                GsonBuilder().create()
                                    .fromJson(this, BaseResponseStatus::class.java)
                                    .toSuccessResponse()
                            }
                        } catch (e: Exception) {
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
        // Failures of the call itself end up here, not HTTP error codes.
        handleResponseError(e)
    }
}
