/*
 * Unwraps a repository result holding an extra-promotion payload into a result carrying only its
 * sigla string. Missing data and thrown exceptions are turned into error results through the
 * shared response helpers.
 */
package app.rent.api

import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.RepositoryResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.handleResponseError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toErrorResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toSuccessResponse
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponse
import response.ResponseExtraPromotion

class PromotionExtraMapper(private val response: RepositoryResponse<out BaseResponse<ResponseExtraPromotion>>) {
    suspend fun map(): RepositoryResponse<out String> {
        return try {
            // The !! throws when no data is present, and the catch below hands that failure to
            // handleResponseError instead of letting it escape map.
            val data = response.data!!
            data.response?.sigla.toSuccessResponse()
                ?: "Erro desconhecido (203)".toErrorResponse()
        } catch (e: Exception) {
            handleResponseError(e)
        }
    }
}
