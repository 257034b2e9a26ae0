/*
 * Yields an arithmetic sequence of Ints from first to end, moving by step.
 */
package util.ranges

import java.util.NoSuchElementException

class IntProgressionIterator(first: Int, private val end: Int, private val step: Int) :
    IntIterator() {
    private var hasNextValue: Boolean = if (step > 0) first <= end else first >= this.end
    private var next: Int = if (this.hasNextValue) first else end

    override fun hasNext(): Boolean = hasNextValue

    /**
     * Stops only when a value equals end exactly, so end must be first plus a whole number of
     * steps; 1, 3, step 1 yields 1, 2, 3, and a further call throws.
     */
    override fun nextInt(): Int {
        val value = next
        if (value == end) {
            if (!hasNextValue) throw NoSuchElementException()
            hasNextValue = false
        } else next += step
        return value
    }
}
