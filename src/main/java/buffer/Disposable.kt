package buffer

/**
 * An interface for implementing resource disposal.
 */
interface Disposable {
    /**
     * Called through disposeBuffer when a Buffer also implements this interface.
     */
    fun dispose()
}
