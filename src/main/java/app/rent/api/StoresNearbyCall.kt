/*
 * Fetches the store list from the rent endpoints and turns the HTTP reply into a repository
 * result. It follows the same status branches as the promotion group call: an early return when
 * the request throws, the body on success, a logged error on 404, a parsed error body for other
 * codes of 400 or above, and a generic error otherwise.
 */
package app.rent.api

import com.google.gson.GsonBuilder
import com.pridera.rac.repository.rent.RentEndPointsV2
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.handleResponseError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.filterConnectionException
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.logConnectionError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.string
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toErrorResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toSuccessResponse
import store.StoreResponse

class StoresNearbyCall(private val endPoints: RentEndPointsV2) {
    suspend fun call(): Any? {
        val response = try {
            endPoints.getStores()
        } catch (e: Exception) {
            // Returning early skips the status handling, because no response exists.
            return handleResponseError<Any>(e)
        }

        return try {
            if (response.isSuccessful) {
                response.body()?.toSuccessResponse()
                    ?: "API não encontrada (201)".toErrorResponse()
            } else {
                // Any non-successful code below 400, such as 302, falls past both checks to the
                // 203 error text.
                if (response.code() == 404) {
                    "API não encontrada (201)".logConnectionError("404 ::: ${response.raw().string()}")
                    "API não encontrada (201)".toErrorResponse()
                } else if (response.code() >= 400) {
                    // For a code of 400 or above other than 404, the error body is parsed as
                    // StoreResponse rather than BaseResponse and passed through toSuccessResponse.
                    // A parse failure is logged with the raw reply and filtered into an error.
                    response.errorBody()?.let {
                        try {   //If parsing error means problem with response format
                            val errorResponse = GsonBuilder()
                                .create()
                                .fromJson(it.string(), StoreResponse::class.java)
                            errorResponse.toSuccessResponse()
                        } catch (e: Exception) {
                            "Parse Exception (ResponseHandlerExt : Line 69)".logConnectionError(
                                "${e.message} ::: ${response.raw().string()}"
                            )
                            e.filterConnectionException().toErrorResponse()
                        }
                    } ?: "Problema com a resposta (202)".toErrorResponse()
                } else {
                    "Erro desconhecido (203)".toErrorResponse()
                }
            }
        } catch (e: Exception) {
            handleResponseError(e)
        }
    }
}
