package app.functions

/**
 * The one argument lambda-based functional type interface.
 * @param P1 First argument type.
 * @param R Return type.
 */
interface OneArgFunction<in P1, out R> : Function<R> {
    /**
     * The function.
     * @param p1 The first argument.
     * @return The result.
     */
    operator fun invoke(p1: P1): R
}
