/*
 * Contract through which the events manager hands each dispatched event to host code.
 */
package co.galtalor.sdk.metrics.events

interface GaltalorEventsHandler {
    fun onEvent(event: GaltalorEvent)
}
