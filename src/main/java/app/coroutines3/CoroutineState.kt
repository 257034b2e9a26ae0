/*
 * Declares three coroutine states, and a companion accessor that returns the COROUTINE_SUSPENDED
 * marker typed as Any.
 */
package app.coroutines3

internal class CoroutineIntrinsics {
    companion object {
        @PublishedApi
        internal fun getCoroutineSuspended(): Any = CoroutineState.COROUTINE_SUSPENDED
    }
}

internal enum class CoroutineState {
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED
}
