/*
 * Fetches extra promotion data for a promotion id and maps the HTTP result to a success or error
 * response value. The body of a successful reply is wrapped as success. A 404 is logged and
 * returned as an error. An error reply with a status of 400 or more is parsed with Gson into
 * BaseResponse and is also wrapped as success. Exceptions from any step go to handleResponseError.
 */
package app.rent.api

import app.rental.request.ExtraPromotionRequest
import com.google.gson.GsonBuilder
import com.pridera.rac.repository.rent.RentEndPointsV2
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.filterConnectionException
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.handleResponseError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.logConnectionError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.string
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toErrorResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toSuccessResponse
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponse

suspend fun RentEndPointsV2.promotionExtraContinuation2(promotionId: String?) = try {
    val response = getExtraPromotion(ExtraPromotionRequest(promotionId))
    if (response.isSuccessful) {
        response.body()?.toSuccessResponse()
            ?: "API não encontrada (201)".toErrorResponse()
    } else {
        // A 404 gives the logged not-found error, a 500 goes on to error-body parsing, and a
        // non-successful code below 400, such as 302, ends as Erro desconhecido (203).
        if (response.code() == 404) {
            "API não encontrada (201)".logConnectionError("404 ::: ${response.raw().string()}")
            "API não encontrada (201)".toErrorResponse()
        } else if (response.code() >= 400) {
            // The error body is parsed as a regular API response
            response.errorBody()?.let { body ->
                try {
                    GsonBuilder().create().fromJson(body.string(), BaseResponse::class.java)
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
