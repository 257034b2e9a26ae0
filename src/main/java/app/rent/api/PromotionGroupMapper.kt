/*
 * Reduces a repository result that wraps a string payload to a result holding that string alone.
 * Absent data or any exception is reported as an error result.
 */
package app.rent.api

import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.RepositoryResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.handleResponseError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toErrorResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toSuccessResponse
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponse

class PromotionGroupMapper(private val response: RepositoryResponse<out  BaseResponse<String>>) {
    suspend fun map(): RepositoryResponse<out String> {
        return try {
            // A null data field makes !! throw, so the catch hands the failure to
            // handleResponseError instead of letting it escape map.
            val data = response.data!!
            data.response.toSuccessResponse()
                ?: "Erro desconhecido (203)".toErrorResponse()
        } catch (e: Exception) {
            handleResponseError(e)
        }
    }
}
