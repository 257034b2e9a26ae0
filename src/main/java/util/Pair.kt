/*
 * Lets code in util write Pair for kotlin.Pair; both names denote the same type.
 */
package util

typealias Pair<A, B> = kotlin.Pair<A, B>
