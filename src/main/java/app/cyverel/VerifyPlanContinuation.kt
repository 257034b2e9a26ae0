/*
 * Asks the endpoint to verify the plan with the given id and converts the reply into a
 * RepositoryResponse of BaseResponseConnection. Exceptions from the call itself return early
 * through handleResponseError. The reply is then sorted by status in the same order as the voucher
 * flow: 2xx, 404, other codes of 400 or more, and anything else.
 */
package app.cyverel

import com.google.gson.GsonBuilder
import com.velralin.fidelity.repository.cyveRel.CyveRelEndPoints
import request.PlanVerifyRequest
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.RepositoryResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.filterConnectionException
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.handleResponseError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.logConnectionError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.string
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toErrorResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toSuccessResponse
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponseConnection

suspend inline fun verifyPlanContinuation(
    endPoints: CyveRelEndPoints,
    planId: Int
): RepositoryResponse<BaseResponseConnection> {
    val response = try {
        endPoints.verifySignPlan(PlanVerifyRequest(planId))
    } catch (ex: Exception) {
        // The early return keeps the classification block below free of a missing response.
        return ex.handleResponseError()
    }

    return try {
        if (response.isSuccessful) {
            // When the status is 2xx but the body is null, the result is still an error response.
            response.body()?.toSuccessResponse()
                ?: "API não encontrada (201)".toErrorResponse()
        } else if (response.code() == 404) {
            // 404 is tested before the general 400 branch, so it is logged with the raw response
            // and its error body is never parsed.
            logConnectionError("API não encontrada (201)", "404 ::: ${response.raw().string()}")
            "API não encontrada (201)".toErrorResponse()
        } else if (response.code() >= 400) {
            response.errorBody()?.let { responseBody ->
                try {
                    val body = responseBody.string()
                    // For example, a 400 whose body is valid BaseResponseConnection JSON is
                    // returned through toSuccessResponse, the same wrapper that is used for a 2xx
                    // body.
                    val baseResponse = GsonBuilder().create()
                        .fromJson(body, BaseResponseConnection::class.java)
                    baseResponse.toSuccessResponse()
                } catch (e: Exception) {
                    val errorMeg = e.message.toString()
                    logConnectionError(
                        "Parse Exception (ResponseHandlerExt : Line 69)",
                        "${errorMeg} ::: ${response.raw().string()}"
                    )
                    // If parsing fails, the message and the raw response are logged first, and the
                    // exception becomes the error result.
                    e.filterConnectionException().toErrorResponse()
                }
            }
                ?: "Problema com a resposta (202)".toErrorResponse()
        } else {
            //Check for generic Error responses
            "Erro desconhecido (203)".toErrorResponse()
        }
    } catch (ex: Exception) {
        // Any exception thrown during classification ends here.
        ex.handleResponseError()
    }
}
