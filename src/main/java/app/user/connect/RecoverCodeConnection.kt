/*
 * Requests a recovery code for a CPF, sending type as the tipo field of RequestRecoverCode, and
 * maps the HTTP outcome to RepositoryResponse<BaseResponse<*>>. A success returns the body, and a
 * 404 is logged and becomes an error value. Codes from 400 up have their error body parsed and
 * returned through toSuccessResponse, and any remaining code becomes "Erro desconhecido (203)".
 * Exceptions from the call go to handleResponseError, while exceptions from parsing are logged and
 * passed through filterConnectionException.
 */
package app.user.connect

import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.RepositoryResponse
import com.google.gson.GsonBuilder
import data.model.RequestRecoverCode
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.filterConnectionException
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.handleResponseError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.logConnectionError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.string
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toErrorResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toSuccessResponse
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponse
import app.user.connect.UserRepository

suspend fun UserRepository.getRecoverCodeConnection(cpf: String, type: String): RepositoryResponse<BaseResponse<*>> {
    return try {
        val response = endPoints.recoverCode(
            RequestRecoverCode(
                cpf = cpf,
                tipo = type,
            )
        )
        when {
            response.isSuccessful ->
                response.body()?.toSuccessResponse() ?: "API não encontrada (201)".toErrorResponse()
            // A 404 takes this branch even though it is also at least 400, because when picks the
            // first matching condition.
            response.code() == 404 -> {
                "API não encontrada (201)".logConnectionError(
                    "404 ::: ${response.raw().string()}"
                )
                "API não encontrada (201)".toErrorResponse()
            }
            response.code() >= 400 -> {
                val errorMessage =
                    try {
                        // With no error body, the let is skipped and errorMessage stays null.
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
                        // Logged with the raw response so the unparsed server reply is still
                        // visible.
                        e.filterConnectionException().toErrorResponse()
                    }
                // Falls back to "Problema com a resposta (202)" when errorBody() is null.
                errorMessage ?: "Problema com a resposta (202)".toErrorResponse()
            }
            else -> "Erro desconhecido (203)".toErrorResponse()
        }
    } catch (e: Exception) {
        // Failures from the request itself end here rather than in the when above.
        handleResponseError(e)
    }
}
