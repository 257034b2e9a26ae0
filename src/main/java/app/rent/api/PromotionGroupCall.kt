/*
 * Requests a promotion group from the rent endpoints with three optional values and turns the HTTP
 * reply into a repository result. If the request itself throws, the call returns early. Otherwise
 * the status picks the branch: a success body, a logged 404, a parsed error body for other codes
 * of 400 or above, or a generic error for anything else. Any exception after the request ends in
 * handleResponseError.
 */
package app.rent.api

import app.rental.request.PromotionGroupRequest
import com.google.gson.GsonBuilder
import com.pridera.rac.repository.rent.RentEndPointsV2
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.handleResponseError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.filterConnectionException
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.logConnectionError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.string
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toErrorResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toSuccessResponse
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponse

class PromotionGroupCall(
    private val endPoints: RentEndPointsV2,
    private val firstValue: String?,
    private val secondValue: String?,
    private val thirdValue: String?
) {
    suspend fun call(): Any? {
        val response = try {
            endPoints.getPromotionGroup(
                PromotionGroupRequest(
                    firstValue,
                    secondValue,
                    thirdValue,
                )
            )
        } catch (e: Exception) {
            // Returning here skips the status handling below, since there is no response to
            // inspect.
            return handleResponseError<Any>(e)
        }

        return try {
            if (response.isSuccessful) {
                // A successful status with a null body is reported with the same error text used
                // for a 404.
                response.body()?.toSuccessResponse()
                    ?: "API não encontrada (201)".toErrorResponse()
            } else {
                if (response.code() == 404) {
                    "API não encontrada (201)".logConnectionError("404 ::: ${response.raw().string()}")
                    "API não encontrada (201)".toErrorResponse()
                } else if (response.code() >= 400) {
                    // For a code such as 500, a present error body is parsed as BaseResponse and
                    // passed through toSuccessResponse, so callers must inspect its contents. A
                    // missing error body yields the 202 error text.
                    response.errorBody()?.let {
                        try {   //If parsing error means problem with response format
                            val errorResponse = GsonBuilder()
                                .create()
                                .fromJson(it.string(), BaseResponse::class.java)
                            errorResponse.toSuccessResponse()
                        } catch (e: Exception) {
                            "Parse Exception (ResponseHandlerExt : Line 69)".logConnectionError(
                                "${e.message} ::: ${response.raw().string()}"
                            )
                            // A body that fails to parse is logged together with the raw reply,
                            // then the exception is filtered into an error result.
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
