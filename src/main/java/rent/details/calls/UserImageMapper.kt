/*
 * Extracts the binaryData string from an already-fetched file response and wraps it as a
 * RepositoryResponse<String>; it makes no request itself.
 */
package rent.details.calls

import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.RepositoryResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.handleResponseError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toErrorResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toSuccessResponse
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponse
import response.ResponseFile

class UserImageMapper(
    private val response: RepositoryResponse<out BaseResponse<ResponseFile>>
) {
    suspend operator fun invoke(): RepositoryResponse<String> {
        return try {
            // A null data makes !! throw, which the catch hands to handleResponseError; a null
            // inner response or binaryData instead yields the fixed error message.
            response.data!!.response?.binaryData
                ?.toSuccessResponse() ?: "Erro desconhecido (203)".toErrorResponse()
        } catch (ex: Exception) {
            handleResponseError(ex)
        }
    }
}
