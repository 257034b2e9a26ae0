/*
 * Calls the finish-rent endpoint with the stored request and the argument "24", and turns the HTTP
 * result into a RepositoryResponse of vehicle availability. Statuses are checked in a fixed order:
 * 2xx first, then 404, then any other 400 or above, and anything else becomes an unknown error.
 * Exceptions thrown by the call skip these checks and go through handleResponseError.
 */
package app.rent.api

import com.google.gson.GsonBuilder
import com.pridera.rac.repository.rent.RentEndPointsV2
import app.rental.request.RentPriceRequest
import response.ResponseVehicleAvailability
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.RepositoryResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.filterConnectionException
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.handleResponseError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.logConnectionError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.string
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toErrorResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toSuccessResponse

class FinishRentContinuation(
    endPoints: RentEndPointsV2,
    finishRent: RentPriceRequest
) {

    private val endPoints = endPoints
    private val request = finishRent

    suspend fun run() : RepositoryResponse<ResponseVehicleAvailability> {
         return try {
            endPoints.finishRent(request,"24").run {
                if (isSuccessful) {
                    // A 2xx response with no body is still reported as the (201) error.
                    return@run body()?.toSuccessResponse()
                        ?: "API não encontrada (201)".toErrorResponse()
                } else if (code() == 404) {
                    "API não encontrada (201)".logConnectionError( "404 ::: ${raw().string()}"
                    )
                    // 404 is checked before the general 400 branch, so it never reaches the
                    // error-body parse.
                    return@run "API não encontrada (201)".toErrorResponse()
                } else if (code() >= 400) {

                    // Other client and server errors have their body read as JSON into the
                    // availability type, and a missing error body gives the (202) error.
                    return@run errorBody()?.run {
                        try {
                            val convertedObject =
                                GsonBuilder().create()
                                    .fromJson<ResponseVehicleAvailability>(this.string(),
                                        ResponseVehicleAvailability::class.java)
                             // The parsed payload is returned as a success, so the server's error
                             // content reaches callers as data.
                             convertedObject.toSuccessResponse()
                        } catch (e: Exception) {
                            "Parse Exception (ResponseHandlerExt : Line 69)".logConnectionError(
                                "${e.message} ::: ${raw().string()}"
                            )
                             // Here raw() resolves to the outer Response, because the error body
                             // has none of its own.
                             e.filterConnectionException().toErrorResponse()
                        }
                    } ?: "Problema com a resposta (202)".toErrorResponse()
                } else {
                     "Erro desconhecido (203)".toErrorResponse()
                }

            }
        } catch (e: Exception) {
            e.handleResponseError()
        }
    }
}
