/*
 * Detaches a social network identity from a user: call() sends the user, social and type values to
 * the endpoint and maps the HTTP reply to a repository success or error result. The branches run
 * in order: successful reply, 404, other codes of 400 or above, then anything else. Any exception
 * along the way goes to handleResponseError.
 */
package app.user.connect

import com.google.gson.GsonBuilder
import com.pridera.user.repository.user.UserEndPointsV2
import data.model.RequestUserSocialConnect
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.filterConnectionException
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.handleResponseError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.logConnectionError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.string
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toErrorResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toSuccessResponse
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponseConnection

class DisconnectSocialNetworkCall(
    private val api: UserEndPointsV2,
    private val userId: String,
    private val socialId: String,
    private val type: String
) {
    suspend fun call() = try {
        val response = api.detachIdSocial(
            RequestUserSocialConnect(
                userID = userId,
                socialID = socialId,
                type = type
            )
        )
        // A successful reply with a null body still yields an error, reusing the message that the
        // 404 branch returns.
        if (response.isSuccessful) {
            response.body()?.toSuccessResponse() ?: "API não encontrada (201)".toErrorResponse()
        } else if (response.code() == 404) {
            "API não encontrada (201)".logConnectionError(
                "404 ::: ${response.raw().string()}"
            )
            "API não encontrada (201)".toErrorResponse()
        } else if (response.code() >= 400) {
            // Here the error body is parsed as BaseResponseConnection and passed through
            // toSuccessResponse, so the server's error payload reaches the caller as data. A null
            // error body gives the fallback error below.
            response.errorBody()?.let {
                try {
                    GsonBuilder().create()
                        .fromJson(it.string(), BaseResponseConnection::class.java)
                        .toSuccessResponse()
                } catch (e: Exception) {
                    "Parse Exception (ResponseHandlerExt : Line 69)".logConnectionError(
                        "${e.message.toString()} ::: ${response.raw().string()}"
                    )
                    // Parse failures are logged with the raw reply, then returned as an error
                    // result instead of being thrown.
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
