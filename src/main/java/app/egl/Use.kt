/*
 * Runs block between begin() and end() on the receiving EglScope.
 */
package app.egl

inline fun EglScope.use(block: () -> Unit) {
    begin()
    block()
    end()
}
