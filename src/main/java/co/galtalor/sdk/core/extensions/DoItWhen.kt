/*
 * Runs the block on the receiver only if the condition holds; the second form returns its result,
 * otherwise null.
 */
package co.galtalor.sdk.core.extensions

fun <C> C.doItWhen(condition: Boolean, block: C.() -> Unit) {
    if (condition)
        this.let(block)
}

fun <T, C> T.doItWhen(condition: Boolean, block: T.() -> C?): C? {
    return if (condition) block() else null
}
