/*
 * Loads a person's photo from RentEndPointsV2 and converts the HTTP outcome into a success or
 * error response value. Successful replies wrap the body, and a 404 is logged and turned into an
 * error. Replies from 400 up have their error body decoded by Gson into BaseResponse, and other
 * statuses become an unknown error. Nothing is rethrown: failures inside that decoding are logged
 * and filtered, and every other exception goes to handleResponseError.
 */
package app.rent.api

import app.rental.request.PersonIdRequest
import com.google.gson.GsonBuilder
import com.pridera.rac.repository.rent.RentEndPointsV2
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.filterConnectionException
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.handleResponseError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.logConnectionError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.string
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toErrorResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toSuccessResponse
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponse

suspend fun RentEndPointsV2.userPhotoContinuation(personId: String) = try {
    val response = getUserPhoto(PersonIdRequest(personId))
    if (response.isSuccessful) {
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
