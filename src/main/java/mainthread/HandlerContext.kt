/*
 * Coroutine dispatcher backed by an Android Handler: dispatch posts blocks to the handler's
 * looper, delays post a resume runnable, and cancelling removes that runnable. A plain instance
 * always posts; its immediate twin, built on the same handler, runs in place when already on that
 * looper.
 */
@file:OptIn(InternalCoroutinesApi::class, ExperimentalCoroutinesApi::class)

package mainthread

import android.os.Handler
import android.os.Looper
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher

/**
 * Dispatches coroutines to the looper of [handler]. The [immediate] form runs them in place when
 * the caller is already on that looper.
 */
class HandlerContext private constructor(
    private val handler: Handler,
    private val invokeImmediately: Boolean
) : MainDispatcher() {

    constructor(handler: Handler) : this(handler, false)

    /**
     * Created once with each plain instance; the immediate instance returns itself, so the chain
     * stops after one step.
     */
    override val immediate: MainCoroutineDispatcher =
        if (invokeImmediately) this else HandlerContext(handler, true)

    /**
     * The plain form always answers true; the immediate form answers false on the handler's own
     * thread, so the block runs at once, and true from any other thread.
     */
    override fun isDispatchNeeded(context: CoroutineContext): Boolean =
        !invokeImmediately || Looper.myLooper() != handler.looper

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        handler.post(block)
    }

    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        val resume = Runnable { with(continuation) { resumeUndispatched(Unit) } }
        // postDelayed adds the delay to the current uptime, so the delay is capped at half of
        // Long.MAX_VALUE to keep that sum from overflowing.
        handler.postDelayed(resume, timeMillis.coerceAtMost(Long.MAX_VALUE / 2))
        // Cancelling the wait removes the pending runnable, so a cancelled continuation is not
        // resumed later.
        continuation.invokeOnCancellation { handler.removeCallbacks(resume) }
    }
}
