/*
 * Receives values from a flow through one suspending emit call per value.
 */
package app.flow

interface FlowCollector<in T> {

    suspend fun emit(value: T)
}
