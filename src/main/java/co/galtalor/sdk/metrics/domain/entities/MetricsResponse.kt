/*
 * Holds the success flag read from a metrics endpoint's JSON reply.
 */
package co.galtalor.sdk.metrics.domain.entities

internal data class MetricsResponse(
        var success: Boolean
)
