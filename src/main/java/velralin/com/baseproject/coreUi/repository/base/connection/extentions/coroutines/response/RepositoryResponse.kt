/*
 * Holds a repository call's outcome as a status plus optional data, message and error code. The
 * companion factories set the status themselves, so callers pick success or error instead of
 * passing a Status.
 */
package velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response

import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.Status

data class RepositoryResponse<out T>(
    val status: Status,
    val data: T?,
    val message: String?,
    val errorCode: String? = null
) {
    companion object {

        fun <T> success(
            data: T?,
            msg: String? = null
        ): RepositoryResponse<T> {
            return RepositoryResponse(Status.SUCCESS, data, msg)
        }

        fun <T> error(
            msg: String,
            errorCode: String? = null,
            data: T? = null
        ): RepositoryResponse<T> {
            return RepositoryResponse(Status.ERROR, data, msg, errorCode)
        }

    }
}
