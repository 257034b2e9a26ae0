/*
 * Fetches user data from the endpoint with a token and user id, and turns every outcome into a
 * RepositoryResponse. The HTTP response is sorted in a fixed order: 2xx first, then 404, then any
 * other code from 400 up, then everything else. For codes from 400 up, the error body is parsed
 * with Gson as BaseResponse<Usuario> and returned through toSuccessResponse, so a readable server
 * error reaches the caller as a success-shaped value that carries the server's own message.
 */
package app.user.connect

import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.RepositoryResponse
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.filterConnectionException
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.handleResponseError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.logConnectionError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.string
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toErrorResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toSuccessResponse
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponse
import velralin.com.baseproject.coreUi.repository.dataBase.userSession.models.Usuario
import app.user.connect.UserRepository

/**
 * Every branch returns whatever toSuccessResponse or toErrorResponse builds; thrown exceptions are
 * also turned into a value, not rethrown.
 */
suspend fun UserRepository.authWithTokenConnection(userId: String, token: String): RepositoryResponse<BaseResponse<*>> {
    return try {
        // The arguments go token first, then userId, which is the reverse of this function's
        // parameter order.
        val response = endPoints.getUserData(token, userId)
        when {
            response.isSuccessful ->
                response.body()?.toSuccessResponse() ?: "API não encontrada (201)".toErrorResponse()
            // This is checked before the general 400 case, so a 404 is logged with the raw
            // response and its error body is never parsed.
            response.code() == 404 -> {
                "API não encontrada (201)".logConnectionError(
                    "404 ::: ${response.raw().string()}"
                )
                "API não encontrada (201)".toErrorResponse()
            }
            response.code() >= 400 -> {
                val errorMessage =
                    try {
                        // A null error body skips the parse and leaves errorMessage null, which
                        // selects "Problema com a resposta (202)" below.
                        response.errorBody()?.string()
                            ?.let { it1 ->
                                GsonBuilder().create()
                                    .fromJson<BaseResponse<Usuario>>(it1, object : TypeToken<BaseResponse<Usuario>>() {}.type)
                                    .toSuccessResponse()
                            }
                    } catch (e: Exception) {
                        "Parse Exception (ResponseHandlerExt : Line 69)".logConnectionError(
                            "${e.message.toString()} ::: ${response.raw().string()}"
                        )
                        // Reading or parsing failures end here, logged with the exception message
                        // and the raw response before mapping.
                        e.filterConnectionException().toErrorResponse()
                    }
                errorMessage ?: "Problema com a resposta (202)".toErrorResponse()
            }
            else -> "Erro desconhecido (203)".toErrorResponse()
        }
    } catch (e: Exception) {
        // Reached when anything outside the inner parse guard throws, including the endpoint call
        // itself.
        handleResponseError(e)
    }
}
