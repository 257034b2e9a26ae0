// The IntProgression constructor is internal to the Kotlin standard library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package util.ranges

/**
 * An inclusive Int range built on IntProgression with step 1, exposing first and last as start and
 * endInclusive. Any range whose first exceeds last is empty; all empty ranges are equal and hash
 * to -1. Otherwise equality needs matching bounds, and 2..5 hashes to 31*2+5 = 67. empty is 1..0.
 */
class IntRange(start: Int, endInclusive: Int) : IntProgression(start, endInclusive, 1), ClosedRange<Int>
{
    override val start: Int get() = first

    override val endInclusive: Int get() = last

    override fun contains(value: Int): Boolean = containsInt(value)

    override fun isEmpty(): Boolean = first > last

    override fun equals(other: Any?): Boolean =
        other is IntRange && (isEmpty() && other.isEmpty() ||
                first == other.first && last == other.last)

    override fun hashCode(): Int = if (isEmpty()) -1 else 31 * first + last

    override fun toString(): String = "$first..$last"

    fun containsInt(value: Int): Boolean = first <= value && value <= last

    companion object {
        val empty: IntRange = IntRange(1, 0)
    }
}
