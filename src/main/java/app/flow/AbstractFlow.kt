/*
 * Wraps each collector through c_2 with the current coroutine context, passes the wrapper to the
 * subclass's collectFlow, and always calls releaseIntercepted on it afterwards.
 */
package app.flow

import app.coroutines.c_2
import kotlin.coroutines.coroutineContext

internal abstract class AbstractFlow<T> : Flow<T> {

    final override suspend fun collect(collector: FlowCollector<T>) {
        val safeCollector = c_2(collector, coroutineContext)
        try {
            collectFlow(safeCollector)
        } finally {
            // Always released, also when collecting fails.
            safeCollector.releaseIntercepted()
        }
    }

    abstract suspend fun collectFlow(collector: FlowCollector<T>)
}
