/*
 * Takes an earlier photo response and yields its binaryData as a success response. It returns a
 * generic error when the inner response or its binaryData is null.
 */
package app.user.connect

import app.model.FileResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.RepositoryResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.handleResponseError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toErrorResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toSuccessResponse
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponse

// Extracts the photo data from a successful photo response, or yields an error response.
suspend fun photoResponseMapper(result: RepositoryResponse<out BaseResponse<FileResponse>>) =
    try {
        // The !! throws when result.data is null, so a result with no data goes to
        // handleResponseError rather than to the generic error below.
        result.data!!.response?.binaryData
            ?.toSuccessResponse()
            ?: "Erro desconhecido (203)".toErrorResponse()
    } catch (e: Exception) {
        handleResponseError(e)
    }
