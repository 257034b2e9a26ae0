/*
 * Fetches the current user's data for a session refresh and converts the HTTP reply into a
 * repository success or error result. The request carries the token and the cpf of the user held
 * in the repository context. Status handling follows the same order as the other calls here:
 * success, 404, other codes of 400 or above, then the rest. Exceptions go to handleResponseError.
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
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponse
import velralin.com.baseproject.coreUi.repository.user

class RefreshSessionCall(
    private val api: UserEndPointsV2,
    private val token: String?,
    private val repository: UserRepository
) {
    suspend fun call() = try {
        // A null token or a missing stored user or cpf is sent as an empty string rather than
        // aborting the call.
        val response = api.getUserData(
            token ?: "",
            repository.context.user()?.cpf ?: ""
        )
        if (response.isSuccessful) {
            // As in the other branches, a successful reply without a body becomes an error result.
            response.body()?.toSuccessResponse() ?: "API não encontrada (201)".toErrorResponse()
        } else if (response.code() == 404) {
            "API não encontrada (201)".logConnectionError(
                "404 ::: ${response.raw().string()}"
            )
            "API não encontrada (201)".toErrorResponse()
        } else if (response.code() >= 400) {
            response.errorBody()?.let {
                try {
                    // Error bodies are parsed as BaseResponse here, not as BaseResponseConnection,
                    // and are wrapped as a success so that the caller sees the server's payload.
                    GsonBuilder().create()
                        .fromJson(it.string(), BaseResponse::class.java)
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
