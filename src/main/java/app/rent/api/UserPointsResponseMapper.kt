/*
 * Unwraps the ResponsePoints payload from a BaseResponseStatus RepositoryResponse and returns it
 * as a new RepositoryResponse.
 */
package app.rent.api

import points.ResponsePoints
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.RepositoryResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.handleResponseError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toErrorResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toSuccessResponse
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponseStatus

fun userPointsResponseMapper(
    response: RepositoryResponse<BaseResponseStatus<ResponsePoints>>
): RepositoryResponse<ResponsePoints> {
    return try {
        // data is asserted non-null with !!, so a response with no data throws a
        // NullPointerException, which the catch below passes to handleResponseError.
        response.data!!.response.toSuccessResponse() ?: "Erro desconhecido (203)".toErrorResponse()
    } catch (e: Exception) {
        return handleResponseError(e)
    }
}
