/*
 * Runs block on input and hands any Exception it throws to handleResponseError, while other
 * Throwables propagate.
 */
package velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response

fun <I, O> tryCatchConnection(
    input: I,
    block: (input: I) -> RepositoryResponse<O>
): RepositoryResponse<O> = try {
    block.invoke(input)
} catch (e: Exception) {
    handleResponseError(e)
}
