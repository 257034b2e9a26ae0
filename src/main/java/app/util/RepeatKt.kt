/*
 * Runs the action times.toInt() times, so 2.9 repeats twice.
 */
package app.util

inline fun repeat(times: Float, foreach: (Int) -> Unit) = repeat(times.toInt(), foreach)
