/*
 * Forwards emit to the wrapped collector after three checks: the emitting coroutine is still
 * active, releaseIntercepted has not been called, and the emitter runs under the collector's Job.
 * Any failed check throws instead of delivering the value.
 */
package app.coroutines

import app.flow.FlowCollector
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive

/**
 * Wraps the collector of one collection: each value is passed on only while the collecting
 * coroutine is active, from that same coroutine, and until [releaseIntercepted] ends the
 * collection.
 */
internal class c_2<T>(
    private val collector: FlowCollector<T>,
    private val collectContext: CoroutineContext
) : FlowCollector<T> {

    private var released = false

    override suspend fun emit(value: T) {
        val emitContext = coroutineContext
        emitContext.ensureActive()
        check(!released) { "Flow collection has already ended, emit is not allowed" }
        // Comparing Jobs by identity catches emits from launch or withContext blocks, which run
        // under a Job of their own.
        check(emitContext[Job] === collectContext[Job]) {
            "Flow invariant is violated: emission from another coroutine is detected"
        }
        collector.emit(value)
    }

    /**
     * Ends the collection; later emissions through this wrapper fail.
     */
    fun releaseIntercepted() {
        released = true
    }
}
