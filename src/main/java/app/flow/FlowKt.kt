/*
 * Builds a flow whose collection runs the given block against the collector.
 */
package app.flow

fun <T> flow(block: suspend FlowCollector<T>.() -> Unit): Flow<T> {
    return BlockFlow(block)
}
