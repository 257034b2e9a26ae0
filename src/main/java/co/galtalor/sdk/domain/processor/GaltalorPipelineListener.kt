/*
 * Receives the overall result of a pipeline run: all plugins passed, or one failed.
 */
package co.galtalor.sdk.domain.processor

interface GaltalorPipelineListener {
    fun onSuccess()
    fun onFailure(type: String = "")
}
