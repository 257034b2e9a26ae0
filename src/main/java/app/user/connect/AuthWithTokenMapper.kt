/*
 * Unwraps a BaseResponse<Usuario> result into a RepositoryResponse holding the Usuario itself, and
 * passes the server's msg along.
 */
package app.user.connect

import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.RepositoryResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.handleResponseError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toErrorResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toSuccessResponse
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponse
import velralin.com.baseproject.coreUi.repository.dataBase.userSession.models.Usuario

suspend fun RepositoryResponse<out BaseResponse<Usuario>>.authWithTokenMapper(): RepositoryResponse<out Usuario> {
    return try {
        // A null data throws here, and the catch turns that into a value through
        // handleResponseError instead of letting it escape.
        val baseResponse = data!!
        // If toSuccessResponse gives null, the result falls back to "Erro desconhecido (203)".
        baseResponse.response.toSuccessResponse(baseResponse.msg) ?: "Erro desconhecido (203)".toErrorResponse()
    } catch (e: Exception) {
        handleResponseError(e)
    }
}
