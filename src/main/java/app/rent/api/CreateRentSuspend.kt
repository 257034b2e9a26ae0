/*
 * Submits a RentPriceRequest through finishRent and reduces every outcome to one value made by
 * toSuccessResponse or toErrorResponse, so the result is typed Any?. A 2xx body becomes success
 * and an empty 2xx body becomes an error, while a 404 is logged with the raw response and returned
 * as an error. Other codes of 400 or more have their error body parsed as
 * ResponseVehicleAvailability and wrapped as success. 3xx codes fall through to the unknown-error
 * case.
 */
package app.rent.api

import com.google.gson.GsonBuilder
import com.pridera.rac.repository.rent.RentEndPointsV2
import app.rental.request.RentPriceRequest
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.filterConnectionException
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.handleResponseError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.logConnectionError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.string
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toErrorResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toSuccessResponse
import response.ResponseVehicleAvailability

suspend fun RentEndPointsV2.createRentSuspend(request: RentPriceRequest): Any? {
    return try {
        val response = finishRent(request)
        // Retrofit's isSuccessful is true for 200–299 only; a 204, for example, has no body and
        // yields the (201) error message.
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
                // Reached for 400–599 except 404, which the earlier branch claims.
                response.code() >= 400 -> {
                    response.errorBody()?.let {
                        try {
                            it.string().run {
                                GsonBuilder().create()
                                    .fromJson(this, ResponseVehicleAvailability::class.java)
                                    .toSuccessResponse()
                            }
                        } catch (e: Exception) {
                            // Logs the exception message with the raw response before returning an
                            // error value.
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
        // Covers failures of the call itself, such as network errors, not HTTP error codes.
        handleResponseError(e)
    }
}
