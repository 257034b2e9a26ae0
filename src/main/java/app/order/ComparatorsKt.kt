/*
 * Supplies a shared natural-order comparator and a null-aware comparison that orders null before
 * any non-null value.
 */
package app.order

@Suppress("UNCHECKED_CAST")
public fun <T> naturalOrder(): Comparator<T> where T : Comparable<T> = NaturalOrderComparator as Comparator<T>

/**
 * Compares two values, which can be `null`, in their natural order.
 * A `null` value is considered to be less than any non-null value.
 */
@Suppress("UNCHECKED_CAST")
public fun <T : Comparable<*>> compareNullable(a: T?, b: T?): Int =
    when {
        // Identical references, including two nulls, compare equal before either null check runs.
        a === b -> 0
        a == null -> -1
        b == null -> 1
        else -> (a as Comparable<Any>).compareTo(b)
    }
