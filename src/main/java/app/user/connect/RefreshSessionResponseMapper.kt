/*
 * Unwraps a repository result holding a BaseResponse<Usuario>. map() returns the inner response as
 * a success carrying the response's msg, and falls back to an error result when that conversion
 * yields null. Any exception, such as a null data failing the !! check, goes to
 * handleResponseError.
 */
package app.user.connect

import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.RepositoryResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.handleResponseError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toErrorResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toSuccessResponse
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponse
import velralin.com.baseproject.coreUi.repository.dataBase.userSession.models.Usuario

class RefreshSessionResponseMapper(
    private val response: RepositoryResponse<BaseResponse<Usuario>>
) {
    fun map() = try {
        response.data!!.response.toSuccessResponse(response.data!!.msg)
            ?: "Erro desconhecido (203)".toErrorResponse()
    } catch (e: Exception) {
        e.handleResponseError()
    }
}
