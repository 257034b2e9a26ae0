/*
 * Sends a password change for a CPF and turns the HTTP result into a
 * RepositoryResponse<BaseResponseConnection>. The three parameters are packed into a
 * RequestUpdatePassword body. The response is then routed by the same order of checks as the other
 * connection functions in this package: 2xx, 404, 400 and up, then the rest. For 400 and up, the
 * error body is parsed as BaseResponseConnection and returned through toSuccessResponse, so a
 * server error that parses is not delivered as an error value.
 */
package app.user.connect

import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.RepositoryResponse
import com.google.gson.GsonBuilder
import data.model.RequestUpdatePassword
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.filterConnectionException
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.handleResponseError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.logConnectionError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.string
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toErrorResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toSuccessResponse
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponseConnection
import app.user.connect.UserRepository

suspend fun UserRepository.changeUserPasswordConnection(
    cpf: String, password: String, currentPassword: String
): RepositoryResponse<BaseResponseConnection> {
    return try {
        // Named arguments keep currentPassword and password from being swapped, since both are
        // Strings.
        val response = endPoints.changePassword(
            RequestUpdatePassword(
                cpf = cpf,
                currentPassword = currentPassword,
                password = password
            )
        )
        when {
            // A 2xx with no body yields "API não encontrada (201)", the same text the 404 branch
            // uses.
            response.isSuccessful ->
                response.body()?.toSuccessResponse() ?: "API não encontrada (201)".toErrorResponse()
            response.code() == 404 -> {
                "API não encontrada (201)".logConnectionError(
                    "404 ::: ${response.raw().string()}"
                )
                "API não encontrada (201)".toErrorResponse()
            }
            // Non-2xx codes below 400 skip this branch and fall through to "Erro desconhecido
            // (203)".
            response.code() >= 400 -> {
                val errorMessage =
                    try {
                        // string() reads the whole error body as text before Gson sees it.
                        response.errorBody()?.string()
                            ?.let { it1 ->
                                GsonBuilder().create()
                                    .fromJson(it1, BaseResponseConnection::class.java)
                                    .toSuccessResponse()
                            }
                    } catch (e: Exception) {
                        "Parse Exception (ResponseHandlerExt : Line 69)".logConnectionError(
                            "${e.message.toString()} ::: ${response.raw().string()}"
                        )
                        // Any exception from reading or parsing the error body lands here, so it
                        // becomes a value instead of reaching the outer catch.
                        e.filterConnectionException().toErrorResponse()
                    }
                // This is null only when there was no error body, because a parse failure has
                // already produced an error value in the catch.
                errorMessage ?: "Problema com a resposta (202)".toErrorResponse()
            }
            else -> "Erro desconhecido (203)".toErrorResponse()
        }
    } catch (e: Exception) {
        // Catches failures from building the request or from calling the endpoint.
        handleResponseError(e)
    }
}
