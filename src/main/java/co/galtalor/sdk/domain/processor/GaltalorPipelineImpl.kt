/*
 * Runs plugins in order on one input, advancing only when the current plugin calls onSuccess on
 * this object. The pipeline listener gets onSuccess after the last plugin, or onFailure with the
 * failing plugin's type. execute needs at least one plugin, since it indexes plugins[0].
 */
package co.galtalor.sdk.domain.processor

class GaltalorPipelineImpl<T>(override var listener: GaltalorPipelineListener) :
    GaltalorPipeline<T>,
    GaltalorPluginListener {
    private var currentInput: T? = null
    private var currentPluginIndex: Int = 0
    override var plugins: MutableList<GaltalorPlugin<T>> = mutableListOf()

    override fun execute(currentInput: T) {
        this.currentInput = currentInput
        currentPluginIndex = 0
        plugins[currentPluginIndex].execute(currentInput)
    }

    fun addPlugin(plugin: GaltalorPlugin<T>) {
        plugins.add(plugin)
    }

    override fun onSuccess() {
        goToNextPlugin()
    }

    override fun onFailure(type: String) {
        listener.onFailure(type)
    }

    private fun goToNextPlugin() {
        when {
            // Pre-increment: with two plugins, the first success gives index 1 and runs plugin 1,
            // the second gives 2 and finishes.
            ++currentPluginIndex == plugins.size -> {
                listener.onSuccess()
            }
            currentPluginIndex < plugins.size -> {
                plugins[currentPluginIndex].execute(currentInput!!)
            }
            else -> {
                listener.onFailure()
            }
        }
    }
}
