/*
 * Each collection reruns the stored block with the wrapped collector as receiver.
 */
package app.flow

internal class BlockFlow<T>(private val block: suspend FlowCollector<T>.() -> Unit) :
    AbstractFlow<T>() {

    override suspend fun collectFlow(collector: FlowCollector<T>) {
        collector.block()
    }
}
