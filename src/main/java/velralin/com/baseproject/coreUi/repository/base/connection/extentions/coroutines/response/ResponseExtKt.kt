/*
 * Builds Pair, Triple and RepositoryResponse results for connection code, and swaps in fixed
 * default texts whenever a message is null. Success helpers put true in the Boolean slot and error
 * helpers put false. Throwable and String errors both end in RepositoryResponse.error. A null
 * success payload becomes an error rather than a success.
 */
package velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response

import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.Status

internal fun toSuccessPair(msg: String?) = Pair(true, msg ?: "OK")

internal fun <T> toSuccessTriple(msg: String?, obj: T?) =
    Triple(true, msg ?: "OK", obj)

internal fun toErrorPair(msg: String?) = Pair(false, msg ?: "Error")

@JvmName("toErrorPairOf")
internal fun String?.toErrorPair() = toErrorPair(this)

internal fun <T> toErrorTriple(msg: String?): Triple<Boolean, String, T?> = Triple(false, msg ?: "Error", null)

internal fun sessionErrorPair() = Pair(
    false,
    "Problema com os dados do usu\u00e1rio, feche o app e abra novamente, se necess\u00e1rio, realize novamente o login."
)

internal fun <T> sessionErrorTriple(): Triple<Boolean, String, T?> = Triple(
    false,
    "Problema com os dados do usu\u00e1rio, feche o app e abra novamente, se necess\u00e1rio, realize novamente o login.",
    null
)

@PublishedApi
internal fun <T> Throwable.toErrorResponse(
    msg: String? = null
) = RepositoryResponse.error<T>(message ?: "Erro desconhecido (203)", msg)

/**
 * A null receiver gives a Throwable with no message, so the result falls back to the unknown-error
 * text.
 */
@PublishedApi
internal fun <T> String?.toErrorResponse(
    errorCode: String? = null
) = Throwable(this).toErrorResponse<T>(errorCode)

@PublishedApi
internal fun <T> T?.toSuccessResponse(
    msg: String? = null
): RepositoryResponse<T> {
    // Only the payload is checked, not any status. Null data yields an error response with the
    // response-problem text, and msg is dropped.
    return this?.let {
        RepositoryResponse.success(it, msg)
    } ?: "Problema com a resposta (200)".toErrorResponse<T>()
}

internal fun <T : Any> T.toSuccessPair(): Pair<Boolean, T> = Pair(true, this)

@PublishedApi
internal fun <T, R> RepositoryResponse<T>.convert(): RepositoryResponse<R> = convert(status, message)

@PublishedApi
internal fun <R> convert(
    status: Status,
    errorCode: String?
): RepositoryResponse<R> = RepositoryResponse(
    status,
    null,
    errorCode ?: "Erro desconhecido (203)",
    null
)
