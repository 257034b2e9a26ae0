/*
 * Describes an inclusive range of comparable values, with default membership and emptiness checks.
 */
package util.ranges

interface ClosedRange<T : Comparable<T>> {
    val start: T
    val endInclusive: T

    fun contains(value: T): Boolean = value >= start && value <= endInclusive

    fun isEmpty(): Boolean = start > endInclusive
}
