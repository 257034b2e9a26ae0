package app.functions

/**
 * The eleven argument lambda-based functional type interface.
 * @param P1 First argument type.
 * @param P2 Second argument type.
 * @param P3 Third argument type.
 * @param P4 Fourth argument type.
 * @param P5 Fifth argument type.
 * @param P6 Sixth argument type.
 * @param P7 Seventh argument type.
 * @param P8 Eighth argument type.
 * @param P9 Ninth argument type.
 * @param P10 Tenth argument type.
 * @param P11 Eleventh argument type.
 * @param R Return type.
 */
interface ElevenArgFunction<in P1, in P2, in P3, in P4, in P5, in P6, in P7, in P8, in P9, in P10, in P11, out R> : Function<R>
