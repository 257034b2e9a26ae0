package app.functions

/**
 * The two argument lambda-based functional type interface.
 * @param P1 First argument type.
 * @param P2 Second argument type.
 * @param R Return type.
 */
interface TwoArgFunction<in P1, in P2, out R> : Function<R> {
    /**
     * The function.
     * @param p1 The first argument.
     * @param p2 The second argument.
     * @return The result.
     */
    operator fun invoke(p1: P1, p2: P2): R
}
