package app.functions

/**
 * The four argument lambda-based functional type interface.
 * @param P1 First argument type.
 * @param P2 Second argument type.
 * @param P3 Third argument type.
 * @param P4 Fourth argument type.
 * @param R Return type.
 */
interface FourArgFunction<in P1, in P2, in P3, in P4, out R> : Function<R> {
    /**
     * The function.
     * @param p1 The first argument.
     * @param p2 The second argument.
     * @param p3 The third argument.
     * @param p4 The fourth argument.
     * @return The result.
     */
    operator fun invoke(p1: P1, p2: P2, p3: P3, p4: P4): R
}
