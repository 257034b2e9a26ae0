/*
 * Runs an ordered list of plugins over one input, reporting to listener.
 */
package co.galtalor.sdk.domain.processor

interface GaltalorPipeline<T> {
    var plugins: MutableList<GaltalorPlugin<T>>
    var listener: GaltalorPipelineListener

    fun execute(input: T)
}
