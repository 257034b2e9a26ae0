/*
 * Marks a credit card as favourite for a user: call() posts the card and user identifiers to the
 * endpoint and converts the HTTP reply into a repository success or error result. The reply is
 * tested in a fixed order: success, then 404, then any other code of 400 or above, then the rest.
 * Exceptions from the request or from any branch end in handleResponseError.
 */
package app.user.connect

import com.google.gson.GsonBuilder
import com.pridera.user.repository.user.UserEndPointsV2
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.filterConnectionException
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.handleResponseError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.logConnectionError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.string
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toErrorResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toSuccessResponse
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponseConnection
import velralin.com.baseproject.coreUi.view.generics.payment.repository.requestModels.RequestFavoriteCreditCard

class FavoriteCreditCardCall(
    private val api: UserEndPointsV2,
    private val cardId: String,
    private val userId: String,
) {
    suspend fun call() = try {
        // RequestFavoriteCreditCard gets its arguments by position here, so cardId and userId must
        // stay in the order its constructor expects.
        val response = api.favoriteCreditCard(
            RequestFavoriteCreditCard(
                cardId,
                userId
            )
        )
        if (response.isSuccessful) {
            // A null body on success is still turned into an error result.
            response.body()?.toSuccessResponse() ?: "API não encontrada (201)".toErrorResponse()
        } else if (response.code() == 404) {
            "API não encontrada (201)".logConnectionError(
                "404 ::: ${response.raw().string()}"
            )
            "API não encontrada (201)".toErrorResponse()
        } else if (response.code() >= 400) {
            // For codes of 400 or above other than 404, the error body is parsed with a fresh Gson
            // instance and returned as a success result carrying the server's payload. A missing
            // body falls through to the message below.
            response.errorBody()?.let {
                try {
                    GsonBuilder().create()
                        .fromJson(it.string(), BaseResponseConnection::class.java)
                        .toSuccessResponse()
                } catch (e: Exception) {
                    "Parse Exception (ResponseHandlerExt : Line 69)".logConnectionError(
                        "${e.message.toString()} ::: ${response.raw().string()}"
                    )
                    e.filterConnectionException().toErrorResponse()
                }
            }
                ?: "Problema com a resposta (202)".toErrorResponse()
        } else {
            "Erro desconhecido (203)".toErrorResponse()
        }
    } catch (e: Exception) {
        e.handleResponseError()
    }
}
