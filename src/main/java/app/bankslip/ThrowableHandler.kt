/*
 * Wraps an error function in a class type so it can be passed where a (Throwable) -> Unit is
 * expected, forwarding each Throwable unchanged.
 */
package app.bankslip

class ThrowableHandler(private val onError: (Throwable) -> Unit) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        onError.invoke(throwable)
    }
}
