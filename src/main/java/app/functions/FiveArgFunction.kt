package app.functions

/**
 * The five argument lambda-based functional type interface.
 * @param P1 First argument type.
 * @param P2 Second argument type.
 * @param P3 Third argument type.
 * @param P4 Fourth argument type.
 * @param P5 Fifth argument type.
 * @param R Return type.
 */
interface FiveArgFunction<in P1, in P2, in P3, in P4, in P5, out R> : Function<R>
