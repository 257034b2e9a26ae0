/*
 * Declares a pair of calls that callers run around scoped work.
 */
package app.egl

/**
 * Something that is entered with [begin] and left with [end]; [use] runs a block in between.
 */
interface EglScope {
    fun begin()

    fun end()
}
