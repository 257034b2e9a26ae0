/*
 * Wraps one metrics event in a single-element read-only list, the shape a metrics body's event
 * list takes.
 */
package utils

import co.galtalor.sdk.metrics.events.GaltalorEvent

object CollectionsUtils {

    /** The events list of a behaviour-metrics body holding the one event. */
    fun toPayload(event: GaltalorEvent): List<GaltalorEvent> = listOf(event)
}
