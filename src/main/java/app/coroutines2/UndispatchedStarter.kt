// The starters, states and thread-context helpers used here are internal to kotlinx.coroutines
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines2

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.DEBUG
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.recoverStackTrace
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

/**
 * Starts this block with [receiver] directly in the current thread, without dispatching,
 * until its first suspension point. The result or failure is passed to [completion].
 */
public fun <R, T> (suspend R.() -> T).startCoroutineUndispatched(receiver: R, completion: Continuation<T>) {
    val actualCompletion = probeCoroutineCreated(completion)
    val value = try {
        val context = completion.context
        // The completion's thread-context elements are installed only for the synchronous run up
        // to the first suspension. They are restored even if the block throws.
        val oldValue = updateThreadContext(context, null)
        try {
            startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        // A throw before the first suspension completes the coroutine exceptionally. The early
        // return stops the resume below from running a second time.
        actualCompletion.resumeWithException(e)
        return
    }
    // A suspended block resumes its completion itself later, so resuming here too would complete
    // twice.
    if (value !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        actualCompletion.resume(value as T)
    }
}

/**
 * Runs [block] with [receiver] undispatched in this scope coroutine and returns its result,
 * or [COROUTINE_SUSPENDED] when it suspended or still waits for its children.
 */
internal fun <T, R> ScopeCoroutine<T>.undispatchedResult(
    receiver: R,
    block: suspend R.() -> T
): Any? {
    // The parent link was made when this scope coroutine was created, so parent cancellation
    // reaches the block.
    return try {
        val result = block.startCoroutineUninterceptedOrReturn(receiver, this)
        if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        result
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }.let { result ->
        makeCompletingOnce(result).let { state ->
            when {
                // Children are still running, so the caller suspends until the scope finishes.
                state === COMPLETING_WAITING_CHILDREN -> COROUTINE_SUSPENDED
                state is CompletedExceptionally -> {
                    val cause = state.cause
                    throw when {
                        // In debug mode the cause's stack trace is rebuilt to include the caller's
                        // frame.
                        DEBUG && uCont is CoroutineStackFrame -> {
                            recoverStackTrace(cause, uCont)
                        }

                        else -> cause
                    }
                }
                else -> state.unboxState()
            }
        }
    }
}
