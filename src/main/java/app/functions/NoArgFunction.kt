package app.functions

/**
 * The no argument lambda-based functional type interface.
 * @param R Return type.
 */
interface NoArgFunction<out R> : Function<R> {
    /**
     * The function.
     * @return The result.
     */
    operator fun invoke(): R
}
