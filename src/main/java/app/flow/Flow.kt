/*
 * Declares a stream whose values are delivered by passing a collector to collect.
 */
package app.flow

interface Flow<out T> {

    suspend fun collect(collector: FlowCollector<T>)
}
