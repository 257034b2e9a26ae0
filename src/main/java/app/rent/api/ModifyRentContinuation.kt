/*
 * Sends the modify-rent request through the single-argument modifyRent call and turns the HTTP
 * result into a RepositoryResponse of vehicle availability. The 2xx result is tested first, then
 * 404, then any other status of 400 or more, and the remaining statuses, such as 3xx, give the
 * (203) error. Any exception thrown while calling the endpoint goes to handleResponseError
 * instead.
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

class ModifyRentContinuation(
    endPoints: RentEndPointsV2,
    modifyRent: RentPriceRequest
) {

    private val endPoints = endPoints
    private val request = modifyRent

    suspend fun run() : RepositoryResponse<ResponseVehicleAvailability> {
         return try {
            endPoints.modifyRent(request).run {
                if (isSuccessful) {
                    // A null body on a successful status still produces the (201) error message.
                    return@run body()?.toSuccessResponse()
                        ?: "API não encontrada (201)".toErrorResponse()
                } else if (code() == 404) {
                    "API não encontrada (201)".logConnectionError( "404 ::: ${raw().string()}"
                    )
                    // Placing 404 ahead of the 400 check keeps it from being parsed as an error
                    // payload.
                    return@run "API não encontrada (201)".toErrorResponse()
                } else if (code() >= 400) {

                    // For the remaining 4xx and 5xx codes, Gson reads the error body into the
                    // availability type, and a null error body yields the (202) message.
                    return@run errorBody()?.run {
                        try {
                            val convertedObject =
                                GsonBuilder().create()
                                    .fromJson<ResponseVehicleAvailability>(this.string(),
                                        ResponseVehicleAvailability::class.java)
                             // The decoded error payload comes back on the success path, not as an
                             // error response.
                             convertedObject.toSuccessResponse()
                        } catch (e: Exception) {
                            "Parse Exception (ResponseHandlerExt : Line 69)".logConnectionError(
                                "${e.message} ::: ${raw().string()}"
                            )
                             // If the body cannot be parsed, raw() here is the enclosing
                             // Response's, and the exception is filtered before it is wrapped as
                             // an error.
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
