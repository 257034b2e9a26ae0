/*
 * Calls verifySocialAccounts with a body holding the current user's id and maps the HTTP result to
 * RepositoryResponse<BaseResponse<*>>. The function takes no parameters; the id comes from
 * context.userID() each time it runs. Handling then follows the shared order: 2xx body, logged
 * 404, parsed error body for 400 and up, and "Erro desconhecido (203)" for the rest. Parse
 * exceptions are logged and filtered, and any other exception goes to handleResponseError.
 */
package app.user.connect

import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.RepositoryResponse
import com.google.gson.GsonBuilder
import data.model.RequestUserSocialChain
import velralin.com.baseproject.coreUi.repository.userID
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.filterConnectionException
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.handleResponseError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.logConnectionError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.string
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toErrorResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toSuccessResponse
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponse
import app.user.connect.UserRepository

suspend fun UserRepository.getSocialChainsConnection(): RepositoryResponse<BaseResponse<*>> {
    return try {
        // The id lookup runs inside the try, so a failure in context.userID() also ends in
        // handleResponseError.
        val response = endPoints.verifySocialAccounts(
            body = RequestUserSocialChain(
                id = context.userID()
            )
        )
        when {
            response.isSuccessful ->
                response.body()?.toSuccessResponse() ?: "API não encontrada (201)".toErrorResponse()
            // The 404 comes before the 400-and-up check, so its body is logged but never parsed.
            response.code() == 404 -> {
                "API não encontrada (201)".logConnectionError(
                    "404 ::: ${response.raw().string()}"
                )
                "API não encontrada (201)".toErrorResponse()
            }
            response.code() >= 400 -> {
                val errorMessage =
                    try {
                        // A null error body short-circuits here and later selects "Problema com a
                        // resposta (202)".
                        response.errorBody()?.string()
                            ?.let { it1 ->
                                GsonBuilder().create()
                                    .fromJson(it1, BaseResponse::class.java)
                                    .toSuccessResponse()
                            }
                    } catch (e: Exception) {
                        "Parse Exception (ResponseHandlerExt : Line 69)".logConnectionError(
                            "${e.message.toString()} ::: ${response.raw().string()}"
                        )
                        // The exception is logged with the raw response, then turned into an error
                        // value through filterConnectionException.
                        e.filterConnectionException().toErrorResponse()
                    }
                errorMessage ?: "Problema com a resposta (202)".toErrorResponse()
            }
            else -> "Erro desconhecido (203)".toErrorResponse()
        }
    } catch (e: Exception) {
        // Catches anything thrown by the endpoint call or the id lookup.
        handleResponseError(e)
    }
}
