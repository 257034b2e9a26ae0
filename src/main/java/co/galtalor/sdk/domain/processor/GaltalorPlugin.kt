/*
 * One pipeline step; it reports its outcome through its listener when done.
 */
package co.galtalor.sdk.domain.processor

interface GaltalorPlugin<T> {
    var listener: GaltalorPluginListener

    fun execute(input: T)
}
