package co.galtalor.sdk.domain.processor

/**
 * In GaltalorPipelineImpl, onSuccess advances to the next plugin and onFailure ends the run.
 */
interface GaltalorPluginListener {
    fun onSuccess()
    fun onFailure(type: String = "")
}
