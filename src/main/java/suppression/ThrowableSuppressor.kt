package suppression

/**
 * addSuppressed throws if cause and exception are the same throwable.
 */
open class ThrowableSuppressor : tj.a() {
    // Records exception as suppressed by cause.
    override fun a(cause: Throwable, exception: Throwable) =
        cause.addSuppressed(exception)
}
