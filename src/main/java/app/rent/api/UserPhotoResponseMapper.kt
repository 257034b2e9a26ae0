/*
 * Extracts the binary photo data from a photo response and rewraps it as success, or as an error
 * when it is missing.
 */
package app.rent.api

import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.RepositoryResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.handleResponseError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toErrorResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toSuccessResponse
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponse
import response.ResponseFile

fun RepositoryResponse<BaseResponse<ResponseFile>>.userPhotoResponseMapper() = try {
    // A null data throws here and is caught below, so it reaches handleResponseError rather than
    // the unknown-error message.
    data!!.response?.binaryData?.toSuccessResponse() ?: "Erro desconhecido (203)".toErrorResponse()
} catch (e: Exception) {
    e.handleResponseError()
}
