@file:OptIn(InternalCoroutinesApi::class)

package app.coroutines2

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith

/**
 * The start goes through the interceptor with a cancellable resume. Any throw while starting goes
 * to resumeCompletion, not to the caller.
 */
public fun Continuation<Unit>.startCoroutineSafely(resumeCompletion: Continuation<*>) {
    try {
        // Path in case of success.
        val intercepted = intercepted()
        intercepted.resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        // A failure to start is reported to the completion.
        resumeCompletion.resumeWithException(e)
    }
}

/**
 * Starts this block with [receiver] in the initial cancellable continuation dispatch.
 */
public fun <R, T> (suspend R.() -> T).startCoroutineCancellable(
    receiver: R,
    completion: Continuation<T>,
    onCancellation: ((cause: Throwable) -> Unit)? = null
) {
    try {
        createCoroutineUnintercepted(receiver, completion).intercepted().resumeCancellableWith(
            Result.success(Unit),
            onCancellation
        )
    } catch (e: Throwable) {
        // Failure to create or dispatch completes the coroutine exceptionally instead of
        // propagating out of this call.
        completion.resumeWithException(e)
    }
}
